/*
 * Shows the email-changed auth page from authpage_emailchanged and wires its my-account button so
 * the hosting auth handler navigates to the global settings destination.
 */
package com.torbelix.android.fragments.main.auth;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torbelix.android.R;

public class EmailChangedFragment extends AuthBaseFragment {

    public EmailChangedFragment() {
        super(AuthPage.EV_EMAILCHANGED);
    }

    @Override
    protected void init(@NonNull ViewGroup rootView, @Nullable Bundle savedInstanceState) {
        super.init(rootView, savedInstanceState);

        // authListener comes from the parent fragment, so navigation goes through the host rather
        // than this page.
        rootView
                .findViewById(R.id.auth_btn_my_account)
                .setOnClickListener(v -> authListener.goTo(R.id.nav_globalsettings));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.authpage_emailchanged;
    }

}
