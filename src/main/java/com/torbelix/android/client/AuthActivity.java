package com.torbelix.android.client;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.torbelix.android.GlobalSettingsActivity;
import com.torbelix.android.R;
import com.torbelix.android.TentaActivity;
import com.torbelix.android.client.fragments.AuthFragment;
import com.torbelix.android.client.fragments.AuthFragmentListener;
import com.torbelix.android.client.fragments.ConfirmFragment;
import com.torbelix.android.client.model.Account;
import com.torbelix.android.client.model.AccountDetail;
import com.torbelix.android.client.model.ProfileUtils;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.client.model.Deal;
import com.torbelix.android.client.model.Profile;
import com.torbelix.android.data.props.GlobalProps;
import com.torbelix.android.services.BackgroundJobManager;
import com.torbelix.android.services.vpncenter.NetworkStatusReceiver;
import com.torbelix.android.services.vpncenter.OpenVPNService;
import com.torbelix.android.util.TentaUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthActivity extends TentaActivity implements
        AuthFragmentListener,
        AuthLoader.AuthLoaderCallback {

    private AuthViewModel authViewModel;
    private AuthFragment currentFragment;
    private Snackbar noNetworkSnack;

    /* Life cycle */

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_auth;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // If this is killed by the OS, it will be recreated
        // so we need to store the visible Auth page
        if (currentFragment != null) {
            // The page is stored as an ordinal and restored by indexing AuthPage.values().
            // Reordering the AuthPage constants changes which page a saved state brings back.
            outState.putInt("auth_page", currentFragment.page.ordinal());
        }
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        // Cancelled is the default result. The early exits below leave the activity with it.
        setResult(RESULT_CANCELED);

        // Load initial state
        authViewModel = AuthViewModel.getInstance();
        final Bundle arguments = new Bundle();
        AuthPage page = null;

        // User came from an authentication link
        if (getIntent() != null && getIntent().getData() != null) {
            final Uri uriData = getIntent().getData();

            final AuthOp op = AuthOp.byUri(uriData);
            // Store operation in fragment arguments
            // in case we need to go back to begin (login) we
            // are going know where the user came from
            arguments.putString("source_op", op.name());

            final Profile profile = ClientManagerInjectionUtilsKt.retrieveClientManager().getClient().getProfile();

            switch (op) {
                case LOGIN:
                case RESEND_AUTH_CODE: {
                    // User already logged in, shouldn't get here
                    if (profile != null) {
                        // Returning skips showFragment, because onGoToMyAccountClicked has already
                        // finished this activity.
                        onGoToMyAccountClicked(getString(R.string.snack_error_auth_alreadyloggedin));
                        return;
                    }

                    // Otherwise start at the login page
                    page = AuthPage.OP_LOGIN;

                    break;
                }
                case CONFIRM_LOGIN: {
                    // Already logged in, go to my account page
                    if (profile != null) {
                        onGoToMyAccountClicked(getString(R.string.snack_error_auth_relogin));
                        return;
                    }

                    // Display the confirm fragment
                    page = AuthPage.OP_CONFIRM;
                    // Instant login links carry the code in "instant_login_id", while email-change
                    // and delete confirmations use "request_id".
                    arguments.putString("auth_code", uriData.getQueryParameter("instant_login_id"));
                    break;
                }
                case CHANGE_EMAIL: {
                    page = AuthPage.OP_CHANGE_EMAIL;
                    break;
                }
                case CONFIRM_EMAILCHANGE: {
                    // User came to verify the code
                    page = AuthPage.OP_CONFIRM;
                    arguments.putString("auth_code", uriData.getQueryParameter("request_id"));
                    break;
                }
                case CANCEL_EMAILCHANGE: {
                    // Just go to my account page after cancel returns
                    cancelEmailChange(uriData);
                    // cancelEmailChange shows the progress page itself or finishes, so the
                    // showFragment call below must not run.
                    return;
                }
                case DELETE_ACCOUNT: {
                    page = AuthPage.OP_DELETE_ACCOUNT;
                    break;
                }
                case CONFIRM_DELETE: {
                    page = AuthPage.OP_CONFIRM;
                    arguments.putString("auth_code", uriData.getQueryParameter("request_id"));
                    break;
                }
            }

            // Retrieve email for display
            arguments.putString("email", uriData.getQueryParameter("email"));
        }

        // In order to support configuration changes without recreating
        // the fragment each time, we keep a reference to this activity's
        // contained fragment, however this must be manually handled here
        if (page == null) {
            // No saved state, fall back to the intent extras
            if (savedInstanceState == null && getIntent() != null) {
                // With no saved state, intent extras act as the source of "auth_page", so a caller
                // can pick the start page by putting an ordinal there.
                savedInstanceState = getIntent().getExtras();
            }

            // A missing key falls back to the login page. An ordinal outside AuthPage.values()
            // throws.
            page = savedInstanceState == null
                    ? AuthPage.OP_LOGIN
                    : AuthPage.values()[savedInstanceState.getInt("auth_page", AuthPage.OP_LOGIN.ordinal())];
            // Probably have more info in the intent
            final Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
            if (extras != null) {
                // Extras are merged into the fragment arguments even when the page came from saved
                // state.
                arguments.putAll(extras);
            }
        }

        showFragment(page, arguments);
    }

    @Override
    public boolean mustValidate() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // If this activity is not part of some other app task stack
        // go home now
        if (isTaskRoot()) {
            // As task root, pressing back would leave the app entirely, so the parent activity is
            // started instead.
            startActivity(getSupportParentActivityIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        /* If the Activity is brought to the fore by an intent
         * containing a verification link, confirm the user
         * directly, but only if the current page is a confirm
         * form and the link applies to a confirm operation
         */

        /* Current login page is not a confirm form,
         * so ignore the link
         */
        if (!(currentFragment instanceof ConfirmFragment)) {
            // Links act only while a confirm form is shown; otherwise the new intent is dropped
            // and the current page stays.
            return;
        }

        final Uri uriData = intent.getData();
        if (uriData != null) {
            final AuthOp op = AuthOp.byUri(uriData);
            final String verifyCode;

            // Links for other actions are ignored
            switch (op) {
                case CONFIRM_LOGIN: {
                    verifyCode = uriData.getQueryParameter("instant_login_id");
                    break;
                }
                case CONFIRM_EMAILCHANGE: {
                    verifyCode = uriData.getQueryParameter("request_id");
                    break;
                }
                case CANCEL_EMAILCHANGE: {
                    // Just go to my account page after cancel returns
                    cancelEmailChange(uriData);
                    return;
                }
                case CONFIRM_DELETE: {
                    verifyCode = uriData.getQueryParameter("request_id");
                    break;
                }
                case LOGIN:
                case RESEND_AUTH_CODE:
                case CHANGE_EMAIL:
                default: {
                    return;
                }
            }

            // This cast holds because of the instanceof check above. Without a view yet, the link
            // is ignored.
            final ConfirmFragment confirmFragment = (ConfirmFragment) currentFragment;
            // Get the view in order to set the auth code
            // and confirm
            if (confirmFragment.getView() != null) {
                ((TextInputEditText) confirmFragment
                        .getView().findViewById(R.id.editor))
                        .setText(verifyCode);
                // Do confirmation as the link is valid
                confirmFragment.confirm();
            }
        }
    }

    /**
     * @param page Inquired auth page
     * @param data Fragment arguments
     */
    private void showFragment(final AuthPage page, @Nullable final Bundle data) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Grab current fragment view for transition
        final View fragmentView = currentFragment == null ? null : currentFragment.getView();

        // Grab the new fragment and assure this only happens before
        // setting current fragment
        currentFragment = page.getFragment(fragmentManager, data);

        // fragmentView was taken from the outgoing fragment before currentFragment was reassigned.
        // Transitions are set only when there was a previous page with a view, never on the first
        // show.
        if (fragmentView != null) {
            final View icon = fragmentView.findViewById(R.id.auth_icon);
            final View title = fragmentView.findViewById(R.id.auth_title);
            transaction.addSharedElement(icon, getString(R.string.auth_transition_icon));
            transaction.addSharedElement(title, getString(R.string.auth_transition_title));
            currentFragment.setEnterTransition(AuthAnimationUtils.ENTER_TRANSITION);
            currentFragment.setExitTransition(AuthAnimationUtils.EXIT_TRANSITION);
            currentFragment.setSharedElementEnterTransition(AuthAnimationUtils.SHARED_TRANSITION);
            currentFragment.setSharedElementReturnTransition(AuthAnimationUtils.SHARED_TRANSITION);
        }

        transaction.replace(R.id.fragment_content, currentFragment, page.tag);
        // The commit runs synchronously, so the new fragment is attached before this returns.
        // Allowing state loss lets loader callbacks replace the page after onSaveInstanceState,
        // but that change may not survive recreation.
        transaction.commitNowAllowingStateLoss();
    }

    /* Fragment listener */

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCloseClicked() {
        onBackPressed();
    }

    @Override
    public void onToSClicked() {
    }

    @Override
    public void onRegisterClicked(@NonNull final String target) {
        if (noNetwork()) {
            return;
        }

        final AuthType type = authViewModel.AUTH_TYPE().getValue();

        if (type != AuthType.EMAIL) {
            Snackbar.make(findViewById(R.id.fragment_content),
                    getString(R.string.snack_error_auth_type_not_supported, type.name().toLowerCase()),
                    Snackbar.LENGTH_LONG)
                    .show();
            return;
        }

        // The account is marked as waiting for confirmation before the request is sent.
        Account.getInstance().setState(this, Account.State.WAITING_CONFIRMATION);
        authViewModel.setAuthTarget(target);
        final String installationId = GlobalProps.getInstallationId(this);
        final AuthLoader loader = new AuthLoader(AuthOp.LOGIN, this);
        // The loader reports back through onDone, and the progress page is shown meanwhile.
        loader.load(target, installationId);
        final Bundle data = new Bundle();
        data.putString("progress_title", getString(R.string.auth_progress_title_subscription));
        showFragment(AuthPage.PROGRESS, data);
    }

    @Override
    public void onConfirmClicked(@NonNull final String token, @NonNull final AuthOp op) {
        if (noNetwork()) {
            return;
        }

        final String installationId = GlobalProps.getInstallationId(this);
        final AuthLoader loader = new AuthLoader(op, this);

        loader.load(token, installationId);
        final Bundle data = new Bundle();

        switch (op) {
            case CONFIRM_EMAILCHANGE: {
                data.putString("progress_title", getString(R.string.auth_progress_title_confirm_email));
                break;
            }
            case CONFIRM_DELETE: {
                data.putString("progress_title", getString(R.string.auth_progress_title_confirm_delete));
                break;
            }
            // Any other op, including CONFIRM_LOGIN, gets the login title.
            default: {
                data.putString("progress_title", getString(R.string.auth_progress_title_login));
            }
        }

        showFragment(AuthPage.PROGRESS, data);
    }

    @Override
    public void onResendClicked(@NonNull final String target) {
        if (noNetwork()) {
            return;
        }

        Account.getInstance().setState(this, Account.State.WAITING_CONFIRMATION);

        authViewModel.setAuthTarget(target);
        final String installationId = GlobalProps.getInstallationId(this);
        final AuthLoader loader = new AuthLoader(AuthOp.RESEND_AUTH_CODE, this);
        loader.load(target, installationId);
        final Bundle data = new Bundle();
        final String title = getString(R.string.auth_progress_title_resend, target);
        data.putString("progress_title", title);
        showFragment(AuthPage.PROGRESS, data);
    }

    @Override
    public void onChangeEmailClicked(@NonNull final String oldEmail,
                                     @NonNull final String newEmail) {

        if (noNetwork()) {
            return;
        }

        // We don't update the account immediately as this may fail
        authViewModel.saveTmpTarget(newEmail);
        // The new email is kept only as a temporary target. On success it is activated, and on
        // failure it is cleared in onDone.
        final AuthLoader loader = new AuthLoader(AuthOp.CHANGE_EMAIL, this);
        // An email change sends the session refresh token as the second value instead of the
        // installation id.
        loader.load(newEmail, Account.getInstance().getSession().refreshToken);
        final Bundle data = new Bundle();
        final String title = getString(R.string.auth_progress_title_change_email);
        data.putString("progress_title", title);
        showFragment(AuthPage.PROGRESS, data);
    }

    @Override
    public void onOpenAppClicked() {
        final AuthType authType = authViewModel.AUTH_TYPE().getValue();
        // Other auth types do nothing here.
        switch (authType) {
            case EMAIL:
                TentaUtils.openEmailApp(this);
                break;
            case SMS:
                TentaUtils.openSmsApp(this);
                break;
        }
    }

    @Override
    public void onGoToMyAccountClicked() {
        onGoToMyAccountClicked(null);
    }

    public void onGoToMyAccountClicked(@Nullable final String message) {
        // The activity finishes first, then the settings page opens. The message travels under a
        // key that GlobalSettingsActivity reads.
        finish();
        if (message != null) {
            // Store message text in fragment arguments to show alert
            final Bundle data = new Bundle();
            data.putString("Tenta.Key.GS.CurrentFragment.Message", message);
            GlobalSettingsActivity.openforPage(this, R.string.settings_my_account, data);
        } else {
            // Go to my account
            GlobalSettingsActivity.openforPage(this, R.string.settings_my_account);
        }
    }

    /* Loader callbacks */

    @Override
    public void onDone(
            @NonNull AuthOp authOp,
            int resultMessageResource,
            @Nullable JSONObject jsonObject) {
        // Operation failed
        if (resultMessageResource != 0) {
            // A non-zero resultMessageResource means failure, and 0 means success. Ops not listed
            // here, such as RESEND_AUTH_CODE and CANCEL_EMAILCHANGE, keep the current page and
            // only get the snack.
            switch (authOp) {
                case LOGIN:
                    showFragment(AuthPage.OP_LOGIN, null);
                    break;
                case CONFIRM_LOGIN:
                    // If not stored, means the op came from a link,
                    // so authTarget will be null, we need to start
                    // from the beginning
                    if (authViewModel.AUTH_TARGET().getValue() == null) {
                        showFragment(AuthPage.OP_LOGIN, null);
                    } else {
                        showFragment(AuthPage.OP_CONFIRM, null);
                    }
                    break;
                case CHANGE_EMAIL:
                case CONFIRM_EMAILCHANGE:
                    showFragment(AuthPage.OP_CHANGE_EMAIL, null);
                    break;
                case CONFIRM_DELETE:
                    showFragment(AuthPage.OP_DELETE_ACCOUNT, null);
                    break;
            }

            // Show an error indicating the operation has failed
            String target = authViewModel.clearTmpTarget();
            // The temporary target is cleared on every failure. The stored auth target is the
            // fallback, and the message resource takes the target as its format argument.
            if (target == null) {
                target = AuthViewModel.getAuthTarget(this);
            }
            final String message = target == null
                    ? getString(R.string.snack_error_auth_default)
                    : getString(resultMessageResource, target);
            // The snack is indefinite so the error stays until the user acts.
            Snackbar.make(findViewById(R.id.fragment_content),
                    message,
                    Snackbar.LENGTH_INDEFINITE)
                    .show();
            return;
        }

        // Here we know that the operation succeeded
        switch (authOp) {
            case LOGIN:
                // Fall through
            case CHANGE_EMAIL:
                // LOGIN also falls through here, hence the check. Only an email change
                // marks CHANGING_EMAIL and promotes the temporary target.
                if (authOp == AuthOp.CHANGE_EMAIL) {
                    Account.getInstance().setState(this, Account.State.CHANGING_EMAIL);
                    // Update authTarget_tmp
                    authViewModel.activateTmpTarget();
                }
                // Fall through
            case RESEND_AUTH_CODE: {
                // Wait for the user to confirm the code
                showFragment(AuthPage.OP_CONFIRM, null);
                break;
            }
            case CONFIRM_LOGIN:
            case CONFIRM_EMAILCHANGE:
            case CANCEL_EMAILCHANGE: {
                try {
                    // A missing "data" object throws JSONException, which is handled below.
                    final JSONObject data = jsonObject.getJSONObject("data");
                    Account.getInstance().update(this, Account.State.LOGGED_IN, data.toString());
                    switch (authOp) {
                        case CONFIRM_LOGIN: {
                            final String dealName = data.optString("unlocked_deal");
                            final Deal justUnlockedDeal = Deal.get(getApplicationContext(), dealName);
                            // The reward page appears only when Deal.get finds a deal for the
                            // returned name.
                            if (justUnlockedDeal != null) {
                                // Show the reward page for the unlocked deal
                                final Bundle evBundle = new Bundle();
                                evBundle.putString("reward_name", justUnlockedDeal.name);
                                showFragment(AuthPage.EV_REWARDED, evBundle);
                            } else {
                                onGoToMyAccountClicked();
                            }
                            break;
                        }
                        case CONFIRM_EMAILCHANGE: {
                            showFragment(AuthPage.EV_EMAILCHANGED, null);
                            break;
                        }
                        case CANCEL_EMAILCHANGE: {
                            // Restore the old email if the server returned one
                            final JSONObject profile = data.optJSONObject("profile");
                            final String oldEmail = profile != null
                                    ? profile.optString("email", null)
                                    : null;
                            // Without an old email, reset the local account details
                            if (oldEmail == null) {
                                // With no old email in the response, the local account details are
                                // reset instead of restoring a target.
                                AccountDetail.reset(this);
                            } else {
                                authViewModel.setAuthTarget(oldEmail);
                            }
                            onGoToMyAccountClicked();
                            break;
                        }
                    }
                    // This runs after all three ops, even when onGoToMyAccountClicked has already
                    // called finish, because finish does not end this method.
                    ProfileUtils.loadProfileRemote();
                    Account.getInstance().reload(this);
                    // Operation successful, refresh billing
                    BackgroundJobManager.start(this, true, BackgroundJobManager.Job.BILLING);
                } catch (final JSONException e) {
                    // On a parse failure the state goes back to waiting for confirmation for
                    // instant login, or to CHANGING_EMAIL for the email ops, with no details.
                    Account.getInstance().update(this,
                            authOp == AuthOp.CONFIRM_LOGIN
                                    ? Account.State.WAITING_CONFIRMATION
                                    : Account.State.CHANGING_EMAIL,
                            null);
                    // Show the generic error
                    onGoToMyAccountClicked(getString(R.string.snack_error_auth_default));
                }
                break;
            }
            case CONFIRM_DELETE: {
                // If the client is logged out, VPN must be cut down
                if (!ClientManagerInjectionUtilsKt.retrieveClientManager().getClient().isProWithPurchase()) {
                    if (OpenVPNService.isVpnOn(this)) {
                        OpenVPNService.turnOffVpn(this, "client with no purchase logged out");
                    }
                }

                // Reset local account details
                AccountDetail.reset(this);
                // Show the terminal Evaluation Fragment
                showFragment(AuthPage.EV_ACCOUNTDELETED, null);
                break;
            }
        }
    }

    /**
     * Checks Network connectivity and tells whether it's up or down
     */
    private boolean noNetwork() {
        // Returns true so callers abort, and shows at most one no-network snack at a time.
        if (!NetworkStatusReceiver.isConnected(this)) {
            if (noNetworkSnack == null || !noNetworkSnack.isShownOrQueued()) {
                noNetworkSnack = Snackbar.make(
                        findViewById(R.id.fragment_content),
                        R.string.snack_error_no_network,
                        Snackbar.LENGTH_LONG);
                noNetworkSnack.show();
            }
            return true;
        }
        // A leftover snack is dismissed once the network is back.
        if (noNetworkSnack != null && noNetworkSnack.isShownOrQueued()) {
            noNetworkSnack.dismiss();
        }
        return false;
    }

    private void cancelEmailChange(@Nullable final Uri data) {
        // Without link data there is nothing to cancel, so the user goes straight to the account
        // page.
        if (data == null) {
            onGoToMyAccountClicked();
            return;
        }

        final String cancelId = data.getQueryParameter("cancel_id");

        if (noNetwork()) {
            // With no page shown yet, leave for the account page instead of staying empty
            if (currentFragment == null) {
                onGoToMyAccountClicked(getString(R.string.snack_error_no_network));
            }
            return;
        }

        final AuthLoader loader = new AuthLoader(AuthOp.CANCEL_EMAILCHANGE, this);
        // Only the cancel id is sent with this request.
        loader.load(cancelId);
        final Bundle iData = new Bundle();
        final String title = getString(R.string.auth_progress_title_cancel_email);
        iData.putString("progress_title", title);
        showFragment(AuthPage.PROGRESS, iData);
    }
}
