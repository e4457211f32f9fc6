/*
 * Lists the auth screens and hands out a fragment for each, reusing one already held by the
 * FragmentManager under the page's tag. getFragment first looks that tag up and builds a new
 * fragment only on a miss. It then merges the given arguments into whatever the fragment already
 * carries. A reused fragment therefore keeps earlier keys unless args overwrites them.
 */
package com.torbelix.android.client;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.torbelix.android.client.fragments.AccountDeletedFragment;
import com.torbelix.android.client.fragments.AuthFragment;
import com.torbelix.android.client.fragments.ChangeEmailFragment;
import com.torbelix.android.client.fragments.ConfirmFragment;
import com.torbelix.android.client.fragments.EmailChangedFragment;
import com.torbelix.android.client.fragments.LoginFragment;
import com.torbelix.android.client.fragments.ProgressFragment;
import com.torbelix.android.client.fragments.RewardedFragment;

/**
 * Maps the stateless enum {@link AuthPage} to their corresponding {@link android.support.v4.app.Fragment}, with fragment instance retrieval
 * caching.
 */
public enum AuthPage {
    /** 'Operation' pages. */
    OP_LOGIN("auth_login"),
    OP_CONFIRM("auth_confirm"),
    OP_CHANGE_EMAIL("auth_change_email"),
    OP_DELETE_ACCOUNT("auth_delete_account"),
    /** Event pages. */
    EV_REWARDED("auth_event_rewarded"),
    EV_EMAILCHANGED("auth_event_emailchanged"),
    EV_ACCOUNTDELETED("auth_event_accountdeleted"),
    /** Supportive page. */
    PROGRESS("auth_progress");

    /**
     * Fragment tag used for the lookup in getFragment. Reuse only works if the caller adds the
     * returned fragment under this same tag.
     */
    public final String tag;

    @NonNull
    public AuthFragment getFragment(@NonNull FragmentManager fragmentManager, @Nullable Bundle args) {
        // The cast throws ClassCastException if a fragment of some other class is registered under
        // this tag.
        AuthFragment fragment = (AuthFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            switch (this) {
                case OP_CONFIRM:
                    fragment = new ConfirmFragment();
                    break;

                case OP_CHANGE_EMAIL:
                    fragment = new ChangeEmailFragment();
                    break;

                // Delete confirmation reuses ConfirmFragment, which picks its wording from the
                // "source_op" argument merged in below.
                case OP_DELETE_ACCOUNT:
                    fragment = new ConfirmFragment();
                    break;

                case PROGRESS:
                    fragment = new ProgressFragment();
                    break;

                case EV_EMAILCHANGED:
                    fragment = new EmailChangedFragment();
                    break;

                case EV_ACCOUNTDELETED:
                    fragment = new AccountDeletedFragment();
                    break;

                case EV_REWARDED:
                    fragment = new RewardedFragment();
                    break;

                case OP_LOGIN:
                default:
                    fragment = new LoginFragment();
            }
        }
        // Example: a reused fragment holding {source_op=CONFIRM_DELETE} and given {auth_code=X}
        // ends with both keys. A key present in both takes the value from args.
        Bundle compoundArgs = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
        if (args != null) {
            compoundArgs.putAll(args);
        }
        fragment.setArguments(compoundArgs);
        return fragment;
    }

    AuthPage(String tag) {
        this.tag = tag;
    }
}
