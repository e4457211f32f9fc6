/*
 * Drives the Settings tab of the account screen. It shows or hides regions and buttons by account
 * state, fills the plan and rewards rows from the profile, and starts login, confirmation, resend,
 * email change, delete and logout. Account.STATE() feeds onStateChanged and the view model's auth
 * target feeds onTargetChanged, both registered in onViewCreated, while profile updates arrive
 * through onProfileChanged from AccountPage. Network operations go through AuthLoader with this
 * page as callback, so their results land in onDone. The logout dialog is found again by its
 * "logout" tag after recreation so that it gets a listener bound to the new page.
 */
package com.torbelix.android.components.settings.account;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelix.android.R;
import com.torbelix.android.client.AuthLoader;
import com.torbelix.android.client.AuthOp;
import com.torbelix.android.client.AuthPage;
import com.torbelix.android.client.AuthViewModel;
import com.torbelix.android.client.model.Account;
import com.torbelix.android.client.model.AccountDetail;
import com.torbelix.android.client.model.Client;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.client.model.Deal;
import com.torbelix.android.client.model.Product;
import com.torbelix.android.client.model.Profile;
import com.torbelix.android.client.model.Subscription;
import com.torbelix.android.client.model.TierUtils;
import com.torbelix.android.components.AlertDialogFragment;
import com.torbelix.android.components.TentaDialogListener;
import com.torbelix.android.components.settings.ActionSetting;
import com.torbelix.android.data.props.GlobalProps;
import com.torbelix.android.services.vpncenter.OpenVPNService;
import com.torbelix.android.util.TentaUtils;

import java.util.Date;

import org.json.JSONObject;

public class AccountSettingsPage extends AccountPage implements AuthLoader.AuthLoaderCallback {

    private AlertDialogFragment logoutDialog;

    private AuthViewModel authViewModel;
    /**
     * Maps a null state to LOGGED_OUT, so onStateChanged always gets a value and a missing state
     * shows the logged-out region.
     */
    private final Observer<Account.State> stateObserver = new Observer<Account.State>() {
        @Override
        public void onChanged(@Nullable Account.State newState) {
            onStateChanged(newState == null ? Account.State.LOGGED_OUT : newState);
        }
    };
    /**
     * Passes the auth target email, which may be null, to onTargetChanged, where it becomes the
     * change-email row's summary.
     */
    private final Observer<String> targetObserver = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String s) {
            onTargetChanged(s);
        }
    };


    public AccountSettingsPage() {
        super(MyAccountFragment.Page.SETTINGS);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removing first drops any earlier registration of this same observer before it is added
        // again with this fragment as owner.
        Account.STATE().removeObserver(stateObserver);
        Account.STATE().observe(this, stateObserver);

        authViewModel = AuthViewModel.getInstance();
        authViewModel.AUTH_TARGET().observe(this, targetObserver);

        // Each id registered here is routed to onClick below; ids that onClick does not handle
        // fall through to the base class.
        registerForAction(R.id.settings_rewards);
        registerForAction(R.id.settings_account_2yd_btn);
        registerForAction(R.id.settings_account_login_btn);
        registerForAction(R.id.settings_account_confirm_btn);
        registerForAction(R.id.settings_account_resend_btn);
        registerForAction(R.id.settings_account_change_email);
        registerForAction(R.id.settings_account_support);
        registerForAction(R.id.settings_account_delete);
        registerForAction(R.id.settings_account_logout);

        // A restored dialog is looked up by the same tag used when it was shown, and it is given a
        // fresh listener bound to this page instance.
        this.logoutDialog = (AlertDialogFragment)
                getFragmentManager().findFragmentByTag("logout");
        if (logoutDialog != null) {
            logoutDialog.setListener(new LogoutDialogListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_rewards:
                // The instanceof check guards the cast, so when the page has another parent the
                // tap does nothing.
                if (getParentFragment() instanceof MyAccountFragment)
                    ((MyAccountFragment) getParentFragment())
                            .switchToPage(MyAccountFragment.Page.REWARDS);
                break;

            // The two-year-deal button and the login button both open the same login flow.
            case R.id.settings_account_2yd_btn:
            case R.id.settings_account_login_btn:
                startAuth(AuthPage.OP_LOGIN);
                break;

            case R.id.settings_account_confirm_btn:
                startAuth(AuthPage.OP_CONFIRM);
                break;

            case R.id.settings_account_resend_btn:
                // Resend sends the current auth target email and the installation id, and the
                // result comes back to onDone as RESEND_AUTH_CODE.
                new AuthLoader(AuthOp.RESEND_AUTH_CODE, this)
                .load(authViewModel.AUTH_TARGET().getValue(),
                        GlobalProps.getInstallationId(getContext()));
                break;

            case R.id.settings_account_change_email:
                startAuth(AuthPage.OP_CHANGE_EMAIL);
                break;

            case R.id.settings_account_support:
                startActivity(TentaUtils.getEmailIntent("support@vendor.example",
                        getString(R.string.feedback_pro_subject, "3.1.2"),
                        getString(R.string.feedback)));
                break;
            case R.id.settings_account_delete:
                // Sends the session's refresh token; the delete confirmation page opens in onDone
                // only after this request succeeds.
                new AuthLoader(AuthOp.DELETE_ACCOUNT, this)
                .load(Account.getInstance().getSession().refreshToken);
                break;

            case R.id.settings_account_logout:
                FragmentManager fmanager = getFragmentManager();
                // Without a FragmentManager the dialog cannot be shown, so the tap is ignored.
                if (fmanager == null) break;
                logoutDialog = AlertDialogFragment.newInstance(
                        new LogoutDialogListener(this),
                        getString(R.string.myaccount_settings_dialog_logout_title),
                        getString(R.string.myaccount_settings_dialog_logout_body), true,
                        R.string.myaccount_settings_logout, R.string.cancel
                );
                // This tag must match the one onViewCreated uses to find the dialog after
                // recreation.
                logoutDialog.show(fmanager, "logout");
                break;

            default:
                super.onClick(v);
        }
    }

    @Override
    public void onDone(
            @NonNull AuthOp op, int result, @Nullable JSONObject jsonData
    ) {
        // Results can arrive after the page is detached. Without a context neither getString nor
        // Toast can run, so the result is dropped.
        if (getContext() == null) return;
        // A non-zero result is used as a string resource id for the error text, formatted with the
        // current auth target, so the message can name the email involved.
        if (result != 0) {
            Snackbar.make(content,
                    getString(result, authViewModel.AUTH_TARGET().getValue()),
                    Snackbar.LENGTH_LONG)
                    .show();
            return;
        }
        Bundle args;
        switch (op) {

            case RESEND_AUTH_CODE:
                Toast.makeText(getContext(), R.string.toast_auth_resend_done_email,
                        Toast.LENGTH_LONG).show();
                break;
            case DELETE_ACCOUNT:
                Toast.makeText(getContext(), R.string.toast_auth_resend_done_email,
                        Toast.LENGTH_LONG).show();
                // The delete page starts only on success, and it carries CONFIRM_DELETE under
                // "source_op" in its arguments.
                args = new Bundle();
                args.putString("source_op", AuthOp.CONFIRM_DELETE.name());
                startAuth(AuthPage.OP_DELETE_ACCOUNT, args);
                break;
        }
    }

    /**
     * Recomputes every account region from the state. LOGGED_OUT shows the logged-out region, plus
     * the two-year-deal region when eligible. Any other state shows the logged-in region, and
     * WAITING_CONFIRMATION or CHANGING_EMAIL also show the confirm region. For example,
     * CHANGING_EMAIL shows the logged-in and confirm regions but hides resend, which appears only
     * in WAITING_CONFIRMATION.
     */
    private void onStateChanged(@NonNull Account.State state) {
        // Eligibility also selects which resend title text is used below.
        boolean is2yd = Deal.isUserEligible(getContext(), Deal.TWOYEARSDEAL);
        boolean isWaiting = state == Account.State.WAITING_CONFIRMATION
                || state == Account.State.CHANGING_EMAIL;
        Group noAuth = content.findViewById(R.id.region_logged_out);
        Group confirm = content.findViewById(R.id.region_confirm);
        Group hasAccount = content.findViewById(R.id.region_logged_in);
        Group has2yd = content.findViewById(R.id.region_2yd);

        noAuth.setVisibility(state == Account.State.LOGGED_OUT
                ? View.VISIBLE : View.GONE);
        confirm.setVisibility(isWaiting ? View.VISIBLE : View.GONE);
        hasAccount.setVisibility(state != Account.State.LOGGED_OUT
                ? View.VISIBLE : View.GONE);
        has2yd.setVisibility(
                (state == Account.State.LOGGED_OUT && is2yd)
                ? View.VISIBLE : View.GONE
        );

        content.findViewById(R.id.settings_account_resend_btn)
                .setVisibility(
                        state == Account.State.WAITING_CONFIRMATION
                        ? View.VISIBLE : View.GONE
                );

        ((TextView) content.findViewById(R.id.settings_account_resend_title)).setText(
                getString(is2yd
                        ? R.string.myaccount_settings_resend_title_2yd
                        : R.string.myaccount_settings_resend_title)
        );

        // The deal is read only when the user is eligible, and its expiry is shown in the profile
        // date format.
        if (is2yd) {
            Deal deal = Deal.get(getContext(), Deal.TWOYEARSDEAL);
            ((TextView) content.findViewById(R.id.settings_account_2yd_title)).setText(
                    getString(R.string.myaccount_settings_2yd_title,
                            TentaUtils.DF_PROFILE.format(deal.expiresAt))
            );
        }
        
        // Changing email and deleting are offered only in LOGGED_IN. Support additionally requires
        // ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue().
        content.findViewById(R.id.settings_account_change_email)
                .setVisibility(
                        state == Account.State.LOGGED_IN
                        ? View.VISIBLE : View.GONE
                );

        content.findViewById(R.id.settings_account_delete)
                .setVisibility(
                        state == Account.State.LOGGED_IN
                                ? View.VISIBLE : View.GONE
                );

        content.findViewById(R.id.settings_account_support)
                .setVisibility(
                        state == Account.State.LOGGED_IN && ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue()
                                ? View.VISIBLE : View.GONE
                );

        // Outside LOGGED_IN the change-email summary is cleared, which overrides whatever the
        // target observer set last.
        if (state != Account.State.LOGGED_IN)
            onTargetChanged(null);
    }

    private void onTargetChanged(@Nullable String email) {
        ((ActionSetting) content.findViewById(R.id.settings_account_change_email))
                .setSummary(email);
    }

    /**
     * Fills the plan and rewards rows. A profile with productId above zero counts as having a
     * plan. Otherwise the title shows either a pro subscription or the free plan name. After that,
     * bonus months above zero overwrite the rewards row in either case.
     */
    @Override
    void onProfileChanged(@Nullable Profile profile) {
        super.onProfileChanged(profile);

        Context ctx = getContext();
        // Returns before touching any views when detached; the base class has already handled the
        // profile.
        if (ctx == null)  return;

        boolean nullProfile = profile == null;
        // hasPlan already implies a non-null profile, so the test below effectively checks hasPlan
        // alone.
        boolean hasPlan = !nullProfile && profile.productId > 0;

        ActionSetting planView = content.findViewById(R.id.settings_plan_current);
        ActionSetting rewardsView = content.findViewById(R.id.settings_rewards);
        if (!nullProfile && hasPlan) {
            // The tier may be unknown locally, and then the summary falls back to a text without
            // the billing frequency.
            Product product = TierUtils.getTierById(ctx, profile.productId);

            planView.setTitle(profile.planName);
            if (product != null) {
                // The bill frequency picks the plural form and is also passed as a format
                // argument. In English, for example, 1 picks the singular text and 12 the plural
                // one, and each shows the next billing date.
                planView.setSummary(getResources().getQuantityString(
                        R.plurals.myaccount_settings_plan_body,
                        product.billFrequency,
                        TentaUtils.DF_PROFILE.format(profile.nextBillingDate),
                        product.billFrequency
                ));
            } else {
                planView.setSummary(getResources().getString(
                        R.string.myaccount_settings_plan_body_support,
                        TentaUtils.DF_PROFILE.format(profile.nextBillingDate)
                ));
            }

            // The profile email becomes the auth target only when none is set, so an email already
            // entered in the auth flow is not replaced.
            if (authViewModel.AUTH_TARGET().getValue() == null)
                AuthViewModel.updateAuthTarget(ctx, profile.email);


        } else {
            Subscription sub;
            // The subscription is fetched only while the pro flow is active, and the pro title is
            // used only if one exists. That title combines the cancelled or active status, the
            // billing label and the expiry date.
            if (ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue() && (sub = Client.getSubscription()) != null) {
                planView.setTitle(ctx.getString(
                        R.string.myaccount_settings_plan_title_pro_loggedout,
                        ctx.getString(sub.cancelled ? R.string.myaccount_settings_plan_canceled
                                : R.string.myaccount_settings_plan_active),
                        ctx.getString(sub.getBillingType().labelRes, ""),
                        TentaUtils.DF_PROFILE.format(new Date(sub.expiryTimeMillis))
                ));

            } else {
                // For example, the result is the free plan name plus " - " plus the profile's plan
                // name, or just the free name when there is no profile or no plan name.
                String name = nullProfile ? null : profile.planName;
                planView.setTitle(
                        getString(R.string.plan_name_free_alt)
                                + (name == null ? "" : " - " + name)
                );
            }
            // Both rows are reset here, and the bonus-month check below may set the rewards row
            // again.
            planView.setSummary("");
            rewardsView.setTitle(getText(R.string.myaccount_settings_norewards_title));
            rewardsView.setSummary("");

        }
        // When both billing dates are known, a plan holder sees the original and the extended next
        // billing date, and a profile without a plan sees only the extended one. If either date is
        // missing, the summary is empty.
        if (!nullProfile && profile.bonusMonths > 0) {
            rewardsView.setTitle(
                    getString(R.string.myaccount_settings_rewards_title, profile.bonusMonths));
            if (profile.nextBillingDateOriginal != null && profile.nextBillingDate != null) {
                if (hasPlan) {
                    rewardsView.setSummary(
                            getString(R.string.myaccount_settings_rewards_body_pro,
                                    TentaUtils.DF_PROFILE.format(profile.nextBillingDateOriginal),
                                    TentaUtils.DF_PROFILE.format(profile.nextBillingDate)
                            )
                    );
                } else {
                    rewardsView.setSummary(
                            getString(R.string.myaccount_settings_rewards_body_guest,
                                    TentaUtils.DF_PROFILE.format(profile.nextBillingDate)
                            )
                    );
                }
            } else {
                rewardsView.setSummary("");
            }

        } else {
            rewardsView.setTitle(getText(R.string.myaccount_settings_norewards_title));
            rewardsView.setSummary("");
        }

    }

    /**
     * A static class that keeps an explicit reference to the page it was created for. Only the
     * positive button acts; dismiss and cancel do nothing.
     */
    private static class LogoutDialogListener implements TentaDialogListener {
        private final AccountSettingsPage callback;

        private LogoutDialogListener(AccountSettingsPage callback) {
            this.callback = callback;
        }

        @Override
        public void onDismissed(DialogFragment dialog) {}

        @Override
        public void onPositiveClicked(DialogFragment dialog) {
            Context ctx = callback.getContext();
            if (ctx == null) return;
            // A client without a purchase has the VPN turned off on logout if it is running.
            if (!ClientManagerInjectionUtilsKt.retrieveClientManager().getClient().isProWithPurchase() && OpenVPNService.isVpnOn(ctx)) {
                OpenVPNService.turnOffVpn(ctx, "client with no purchase logged out");
            }
            Account.Session session = Account.getInstance().getSession();
            // Logout is sent only when a session exists. Its result reaches the page's onDone,
            // which has no LOGOUT case, so only an error produces visible output.
            if (session != null)
                new AuthLoader(AuthOp.LOGOUT, callback).load(session.refreshToken);

            // Local account details are reset right away, without waiting for the logout request
            // to finish.
            AccountDetail.reset(ctx);
        }

        @Override
        public void onNegativeClicked(DialogFragment dialog) {}
    }
}
