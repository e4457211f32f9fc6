/*
 * Shows the e-mail-changed screen and forwards a tap on its my-account button to the host
 * activity. The close button is left to AuthFragment.
 */
package com.torbelix.android.client.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbelix.android.R;
import com.torbelix.android.client.AuthPage;

/**
 * The e-mail changed event fragment.
 *
 * @see AuthPage#EV_EMAILCHANGED
 */
public class EmailChangedFragment extends AuthFragment {
    public EmailChangedFragment() {
        super(AuthPage.EV_EMAILCHANGED);
    }

    @Override
    ConstraintLayout inflateContent(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return (ConstraintLayout) inflater.inflate(R.layout.fragment_auth_emailchanged, container, false);
    }

    @Override
    void init(@NonNull ConstraintLayout content, @Nullable Bundle savedInstanceState) {
        super.init(content, savedInstanceState);
        // init runs once per instance because AuthFragment caches the layout, so this listener is
        // attached only once.
        content.findViewById(R.id.auth_btn_my_account)
                .setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks arriving before onAttach or after onDetach find no listener and are ignored.
        if (fragmentListener == null)
            return;

        switch (v.getId()) {
            case R.id.auth_btn_my_account:
                fragmentListener.onGoToMyAccountClicked();
                break;

            default:
                // Other ids, such as the close button, go to AuthFragment.onClick.
                super.onClick(v);
        }
    }
}
