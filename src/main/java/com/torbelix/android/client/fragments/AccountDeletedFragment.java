/*
 * Shows the account-deleted screen and passes a tap on its my-account button to the host activity.
 * The close button is wired and handled by AuthFragment.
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
 * The account deleted event fragment.
 *
 * @see AuthPage#EV_ACCOUNTDELETED
 */
public class AccountDeletedFragment extends AuthFragment {
    public AccountDeletedFragment() {
        super(AuthPage.EV_ACCOUNTDELETED);
    }

    @Override
    ConstraintLayout inflateContent(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return (ConstraintLayout) inflater.inflate(R.layout.fragment_auth_accountdeleted, container, false);
    }

    @Override
    void init(@NonNull ConstraintLayout content, @Nullable Bundle savedInstanceState) {
        super.init(content, savedInstanceState);
        // init runs once per instance because AuthFragment caches the inflated layout, so this
        // listener is set only once.
        content.findViewById(R.id.auth_btn_my_account).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // fragmentListener is null before onAttach and after onDetach, and clicks in that window
        // are dropped.
        if (fragmentListener == null)
            return;

        switch (v.getId()) {
            case R.id.auth_btn_my_account:
                fragmentListener.onGoToMyAccountClicked();
                break;

            default:
                // Other ids, such as the close button, fall through to AuthFragment.onClick.
                super.onClick(v);
        }
    }
}
