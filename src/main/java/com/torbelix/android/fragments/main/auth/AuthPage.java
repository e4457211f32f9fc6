package com.torbelix.android.fragments.main.auth;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

/**
 * Each tag is the FragmentManager tag used to reuse an existing page before a new one is created.
 */
public enum AuthPage {
    OP_LOGIN("auth_login"),
    OP_CONFIRM("auth_confirm"),
    OP_CHANGEEMAIL("auth_changeemail"),
    OP_DELETE_ACCOUNT("auth_delete_account"),
    EV_LOGGEDIN("auth_event_loggedin"),
    EV_EMAILCHANGED("auth_event_emailchanged"),
    EV_ACCOUNTDELETED("auth_event_accountdeleted");

    public final String tag;

    AuthPage(String tag) {
        this.tag = tag;
    }

    /**
     * Return a fragment associated with this page. Create a new one if the tag does not match any
     * of the {@link FragmentManager}'s active fragments. Arguments are cumulated to the
     * existing fragment (if any).
     *
     * @param fragmentManager {@link FragmentManager}
     * @param addArguments    additional argument to add to the existing/new fragment (optional)
     * @return an existing or a new fragment with the right tag
     */
    public AuthBaseFragment getFragment(FragmentManager fragmentManager, Bundle addArguments) {
        // Whatever is found under this tag is cast to AuthBaseFragment.
        AuthBaseFragment fragment = (AuthBaseFragment) fragmentManager.findFragmentByTag(tag);

        // No fragment with this tag
        if (fragment == null) {
            // OP_LOGIN, and any constant added later without its own case, gets a LoginFragment.
            switch (this) {
                case OP_CONFIRM:
                    fragment = new ConfirmFragment();
                    break;
                case OP_CHANGEEMAIL:
                    fragment = new ChangeEmailFragment();
                    break;
                case OP_DELETE_ACCOUNT:
                    fragment = new ConfirmFragment();
                    break;
                case EV_EMAILCHANGED:
                    fragment = new EmailChangedFragment();
                    break;
                case EV_LOGGEDIN:
                    fragment = new LoggedInFragment();
                    break;
                case EV_ACCOUNTDELETED:
                    fragment = new AccountDeletedFragment();
                    break;
                case OP_LOGIN:
                default:
                    fragment = new LoginFragment();
                    break;
            }
        }

        Bundle arguments;

        // Arguments accumulate across calls. For example, an existing "email" stays when a later
        // call adds only "new_purchase". Keys present in addArguments overwrite older values.
        if (fragment.getArguments() == null) {
            arguments = new Bundle();
        } else {
            arguments = fragment.getArguments();
        }

        if (addArguments != null) {
            arguments.putAll(addArguments);
        }

        fragment.setArguments(arguments);

        return fragment;
    }
}
