/*
 * Builds the account settings page: it shows or hides login, confirmation, two-year-deal and
 * logged-in regions from the client state, fills plan and rewards widgets from the profile, and
 * routes each registered button to navigation, an auth request, an email intent or the logout
 * dialog. Client state, auth email and profile changes arrive through view-lifecycle observers, so
 * all three handlers assume the view exists. Logout is a confirm dialog whose listener turns the
 * VPN off in one case, sends a logout request for the current session and resets the client. The
 * dialog is found again by its tag after recreation and given a new listener.
 */
package com.torbelix.android.fragments.main.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;

import com.torbelix.android.R;
import com.torbelix.android.client.AuthOp;
import com.torbelix.android.client.AuthViewModel;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.client.model.Deal;
import com.torbelix.android.client.model.ProductTier;
import com.torbelix.android.client.model.Profile;
import com.torbelix.android.client.model.Session;
import com.torbelix.android.components.widgets.settings.ActionWidget;
import com.torbelix.android.fragments.main.ConfirmBottomFragment;
import com.torbelix.android.fragments.main.auth.AuthPage;
import com.torbelix.android.jobs.AuthOpRequest;
import com.torbelix.android.logic.InteractionManager;
import com.torbelix.android.logic.TentaDialogListener;
import com.torbelix.android.mimic.MimicVpnService;
import com.torbelix.android.repo.props.Globals;
import com.torbelix.android.utils.LinkManager;
import com.torbelix.android.utils.TentaUtils;

public class AccountSettingsPage extends AccountPage {

    /**
     * Held so a dialog shown before recreation can be found by tag and given a listener bound to
     * this page.
     */
    private ConfirmBottomFragment logoutDialog;

    /**
     * Fixes the page to SETTINGS, which supplies the layout through AccountPage.
     */
    public AccountSettingsPage() {
        super(MyAccountFragment.Page.SETTINGS);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A null state is mapped to -1, which onStateChanged treats as logged out.
        ClientVM.getInstance().state.observe(getViewLifecycleOwner(),
                integer -> onStateChanged(integer == null ? -1 : integer));
        AuthViewModel.AUTH_EMAIL().observe(getViewLifecycleOwner(),
                this::onAuthEmailChanged);

        // Actions to register
        registerForAction(R.id.settings_rewards);
        // Each id is bound to this page's onClick; ids not handled there fall back to the
        // coming-soon toast in AccountPage.
        registerForAction(R.id.settings_account_2yd_btn);
        registerForAction(R.id.settings_account_login_btn);
        registerForAction(R.id.settings_account_confirm_btn);
        registerForAction(R.id.settings_account_resend_btn);
        registerForAction(R.id.settings_account_change_email);
        registerForAction(R.id.settings_account_support);
        registerForAction(R.id.settings_account_delete);
        registerForAction(R.id.settings_account_logout);

        // Restore open dialogs
        logoutDialog = (ConfirmBottomFragment) getChildFragmentManager().findFragmentByTag("logout");
        // A dialog restored by the fragment manager carries no listener object, so a fresh one
        // pointing at this page is attached.
        if (logoutDialog != null) {
            logoutDialog.setListener(new LogoutDialogListener(this));
        }
    }
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // If the parent is not MyAccountFragment, the chain falls through to super.onClick and
        // shows the coming-soon toast.
        if (id == R.id.settings_rewards && getParentFragment() instanceof MyAccountFragment) {
            ((MyAccountFragment)getParentFragment()).switchToPage(MyAccountFragment.Page.REWARDS);
        } else if (id == R.id.settings_account_2yd_btn || id == R.id.settings_account_login_btn) {
            // The login interaction is recorded before navigating; both the two-year-deal and
            // login buttons open the login page.
            InteractionManager.record(new InteractionManager.TEvent(InteractionManager.IT.MYACCOUNT_LOGIN));
            navigate(GlobalSettingsFragmentDirections.actionGlobalsettingsToAuth(AuthPage.OP_LOGIN.ordinal()));
        } else if (id == R.id.settings_account_confirm_btn) {
            navigate(GlobalSettingsFragmentDirections.actionGlobalsettingsToAuth(AuthPage.OP_CONFIRM.ordinal()));
        } else if (id == R.id.settings_account_resend_btn) {
            // The resend request uses the stored auth email and installation id; the toast appears
            // on the first response only.
            AuthOpRequest.of(AuthOp.RESEND_AUTH_CODE, 0).load(AuthViewModel.getAuthEmail(), Globals.getInstallationId())
                    .onFirst(response -> Toast.makeText(getContext(), R.string.toast_auth_resend_done_email, Toast.LENGTH_LONG).show());
        } else if (id == R.id.settings_account_change_email) {
            navigate(GlobalSettingsFragmentDirections.actionGlobalsettingsToAuth(AuthPage.OP_CHANGEEMAIL.ordinal()));
        } else if (id == R.id.settings_account_support) {
            // Opens an email composer to the pro support address with a formatted subject and
            // body.
            startActivity(TentaUtils.getEmailIntent(LinkManager.current().getProEmailAddress(),
                    getString(R.string.feedback_pro_subject, "4.0.55"), getString(R.string.feedback)));
        } else if (id == R.id.settings_account_delete && ClientVM.getClientSession() != null) {
            // Request deletion and then immediately launch code entry.
            AuthOpRequest.of(AuthOp.DELETE_ACCOUNT, 0)
                    .load(ClientVM.getClientSession().refreshToken)
                    .onFirst(response -> {
                                Toast.makeText(getContext(), R.string.toast_auth_resend_done_email, Toast.LENGTH_LONG).show();
                                // Navigation waits for the first delete response, then opens the
                                // delete page with the confirm op set.
                                navigate(GlobalSettingsFragmentDirections.actionGlobalsettingsToAuth(AuthPage.OP_DELETE_ACCOUNT.ordinal())
                                        // skip right to the second phase (confirmation with code):
                                        .setConfirmOp(AuthOp.CONFIRM_DELETE.ordinal()));
                            }
                    );
        } else if (id == R.id.settings_account_logout) {
            (logoutDialog = ConfirmBottomFragment.newInstance(
                    getString(R.string.myaccount_settings_dialog_logout_title),
                    getString(R.string.myaccount_settings_dialog_logout_body),
                    getString(R.string.myaccount_settings_logout),
                    getString(android.R.string.cancel)
            ).setListener(new LogoutDialogListener(this))).show(getChildFragmentManager(), "logout");
        } else {
            // Reached also for the delete button when no client session exists.
            super.onClick(v);
        }
    }

    /**
     * States used here: -1 is logged out, 0 and 2 need confirmation, 1 needs a change of email.
     * Example for state 0: logged-in and confirm regions and the resend button show; change email
     * and support hide.
     */
    private void onStateChanged(int state) {
        // Eligibility decides both the two-year-deal region and which resend title is used.
        final boolean twoydAllowed = ClientVM.getInstance().isUserEligible(Deal.TWOYEARSDEAL);
        final boolean confirmRequired = state == 0 || state == 2;
        final boolean changeMailRequired = state == 1;

        View view = requireView();
        Group logged_out = view.findViewById(R.id.region_logged_out);
        Group logged_in = view.findViewById(R.id.region_logged_in);
        Group twoyd = view.findViewById(R.id.region_2yd);
        Group confirm = view.findViewById(R.id.region_confirm);

        // Logged-out and logged-in regions are exact opposites, keyed only on -1.
        logged_out.setVisibility(state == -1 ? View.VISIBLE : View.GONE);
        confirm.setVisibility(confirmRequired ? View.VISIBLE : View.GONE);
        logged_in.setVisibility(state != -1 ? View.VISIBLE : View.GONE);
        // The two-year-deal region shows only when logged out and eligible.
        twoyd.setVisibility(state == -1 && twoydAllowed ? View.VISIBLE : View.GONE);

        // Resend shows only in state 0, though state 2 also shows the confirm region.
        view.findViewById(R.id.settings_account_resend_btn)
                .setVisibility((state == 0) ? View.VISIBLE : View.GONE);

        ((ActionWidget) view.findViewById(R.id.settings_account_resend_title)).setTitle(getString(twoydAllowed ? R.string.myaccount_settings_resend_title_2yd : R.string.myaccount_settings_resend_title));
        if (twoydAllowed) {
            // Only looked up when eligible, so the deal's expiry date is formatted only in that
            // case.
            Deal twoYd = ClientVM.getInstance().getDealByName(Deal.TWOYEARSDEAL);
            ((TextView)view.findViewById(R.id.settings_account_2yd_title)).setText(getString(R.string.myaccount_settings_2yd_title,
                    TentaUtils.DF_PROFILE.format(twoYd.expiresAt)));
        }
        // Example for state 1: change email shows, and support shows as well only for a pro
        // client.
        view.findViewById(R.id.settings_account_change_email).setVisibility(changeMailRequired ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.settings_account_support).setVisibility(
                changeMailRequired && ClientVM.getClient().isPro()
                        ? View.VISIBLE : View.GONE);

        // In some cases we have state changes but no auth email change.
        if (!changeMailRequired) onAuthEmailChanged(null);
    }

    /**
     * Show thru ActionWidget changes in the stored authentication email.
     */
    private void onAuthEmailChanged(String email) {
        ((ActionWidget)requireView().findViewById(R.id.settings_account_change_email)).setDescription(email);
    }

    /**
     * Extends the base handler, which has already stored the profile, to fill the plan and rewards
     * widgets.
     */
    @Override
    void onProfileChanged(Profile profile) {
        // The profile is stored even when the page is detached and the rest is skipped.
        super.onProfileChanged(profile);

        // The page may be detached when the profile changes.
        if (getContext() == null) return;

        final boolean noProfile = profile == null;
        // This local pro hides the inherited field fed by pro live data; here it depends only on
        // the profile's product id being above zero.
        final boolean pro = !noProfile && profile.productId > 0;
        View view = requireView();
        ActionWidget plan = view.findViewById(R.id.settings_plan_current);
        ActionWidget rewards = view.findViewById(R.id.settings_rewards);

        // A missing profile or a product id of zero or less shows the free plan with empty
        // descriptions.
        if (noProfile || !pro) {
            plan.setTitle(getString(R.string.plan_name_free_alt));
            plan.setDescription("");
            rewards.setTitle(R.string.myaccount_settings_norewards_title);
            rewards.setDescription("");
        } else {
            plan.setTitle(profile.planName);
            ProductTier pt = ClientVM.getTierById(profile.productId);
            // With a known tier its bill frequency picks the plural form and is also passed as the
            // second format argument; with none, a support text with only the next billing date is
            // used.
            if (pt != null) {
                plan.setDescription(getResources().getQuantityString(R.plurals.myaccount_settings_plan_body, pt.billFrequency
                        , TentaUtils.DF_PROFILE.format(profile.nextBillingDate), pt.billFrequency));
            } else {
                plan.setDescription(getResources().getString(R.string.myaccount_settings_plan_body_support,
                        TentaUtils.DF_PROFILE.format(profile.nextBillingDate)));
            }
            // Update the email at this time...
            AuthViewModel.updateAuthEmailIfNull(profile.email);
        }

        // Rewards are set again here whatever the plan block did, so a pro user with no bonus
        // months also gets the no-rewards title.
        if (noProfile || profile.bonusMonths <= 0) {
            rewards.setTitle(R.string.myaccount_settings_norewards_title);
            rewards.setDescription("");
        } else {
            rewards.setTitle(getString(R.string.myaccount_settings_rewards_title, profile.bonusMonths));

            // If either billing date is missing only the bonus-month title is shown, with an empty
            // description.
            if (profile.nextBillingDateOriginal == null || profile.nextBillingDate == null) {
                rewards.setDescription("");
            } else {
                // Pro users see the original and the new billing date; others see only the new
                // one.
                if (pro) {
                    rewards.setDescription(getString(R.string.myaccount_settings_rewards_body_pro,
                            TentaUtils.DF_PROFILE.format(profile.nextBillingDateOriginal), TentaUtils.DF_PROFILE.format(profile.nextBillingDate)));
                } else {
                    rewards.setDescription(getString(R.string.myaccount_settings_rewards_body_guest,
                            TentaUtils.DF_PROFILE.format(profile.nextBillingDate)));
                }
            }
        }
    }

    /**
     * Static class holding the page explicitly, so the listener can be re-created and attached to
     * a restored dialog.
     */
    private static class LogoutDialogListener implements TentaDialogListener {
        private final AccountSettingsPage callback;

        private LogoutDialogListener(AccountSettingsPage callback) {
            this.callback = callback;
        }

        @Override
        public void onPositiveClicked(DialogFragment dialog) {
            // Turn off the vpn when relevant, end the session and reset the client
            Context c = callback.getContext();
            // If the page is detached nothing happens, including no logout request and no reset.
            if (c == null) return;

            // Only turn off the vpn if the user has no purchase and the vpn is on
            if (!ClientVM.getClient().isProWithPurchase() && MimicVpnService.isVpnOn(c)) {
                MimicVpnService.turnOffVpn(c, "client with no purchase logged out");
            }

            // Request logout for the current session
            Session tempSession = ClientVM.getClientSession();
            if (tempSession != null) {
                // The first result is ignored; logout proceeds locally without waiting for it.
                AuthOpRequest.of(AuthOp.LOGOUT, 0).load(tempSession.refreshToken)
                        .onFirst(result -> {
                        });
            }

            // Runs right after the request is sent, not when its result comes back.
            ClientVM.reset();
        }

        /**
         * Declining or dismissing the dialog changes no state.
         */
        @Override
        public void onNegativeClicked(DialogFragment dialog) {

        }

        @Override
        public void onDismissed(DialogFragment dialog) {

        }
    }
}
