/*
 * Runs the sign-in flow as a series of child page fragments swapped inside one container. Child
 * pages call the handler methods below, which check the network, send an auth request, show a
 * bottom progress sheet, and on success move to the next page. The current page and its arguments
 * live in a saved-state ViewModel. A recreated view therefore restores the last page shown rather
 * than the one in the navigation arguments, unless those arguments force a refetch. showPage
 * stores the setup before each page change, and cleanup clears it before leaving through goTo or
 * popBackStack.
 */
package com.torbelix.android.fragments.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModel;
import androidx.transition.ChangeBounds;
import androidx.transition.ChangeImageTransform;
import androidx.transition.ChangeTransform;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import com.google.android.material.snackbar.Snackbar;
import com.torbelix.android.R;
import com.torbelix.android.client.AuthOp;
import com.torbelix.android.client.AuthViewModel;
import com.torbelix.android.client.model.Account;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.client.model.Deal;
import com.torbelix.android.client.model.ProfileUtils;
import com.torbelix.android.client.model.Session;
import com.torbelix.android.fragments.main.auth.AuthBaseFragment;
import com.torbelix.android.fragments.main.auth.AuthFragmentHandler;
import com.torbelix.android.fragments.main.auth.AuthPage;
import com.torbelix.android.jobs.AuthOpRequest;
import com.torbelix.android.jobs.BackgroundJobManager;
import com.torbelix.android.foreground.MainContentViewModel;
import com.torbelix.android.foreground.ProposedAction;
import com.torbelix.android.logic.InteractionManager;
import com.torbelix.android.logic.system.NetworkInfoVM;
import com.torbelix.android.repo.AppVM;
import com.torbelix.android.repo.props.Globals;
import com.torbelix.android.utils.ActivityUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every network handler follows the same order: start the request, then show the progress sheet.
 * Its callback ends the sheet either by showing a new page (which hides progress) or by calling
 * hideProgress.
 */
public final class AuthFragment extends AMainFragment implements AuthFragmentHandler {

    /**
     * Created on the first onViewCreated only. Because the instance is retained, the field keeps
     * its value across configuration changes.
     */
    private AuthFragmentSavedState savedStateVM;

    public AuthFragment() {
        super();
        // Keeps this fragment instance across configuration changes, so savedStateVM survives and
        // the null check in onViewCreated skips building it again.
        setRetainInstance(true);
    }

    /**
     * Pages and operations travel as enum ordinals, and onViewCreated maps them back with
     * AuthPage.values()[...], so reordering the AuthPage constants changes what stored arguments
     * mean.
     */
    public static AuthFragmentArgs getLoginArgs(String email) {
        return new AuthFragmentArgs.Builder(AuthPage.OP_LOGIN.ordinal())
                .setEmailAddress(email)
                .build();
    }

    /**
     * No confirmation code is set, so toBundle writes a null code for the confirm page.
     */
    public static AuthFragmentArgs getConfirmArgs(AuthOp operation, String email) {
        return new AuthFragmentArgs.Builder(AuthPage.OP_CONFIRM.ordinal())
                .setEmailAddress(email)
                .setConfirmOp(operation.ordinal())
                .build();
    }

    public static AuthFragmentArgs getConfirmArgs(AuthOp operation, String email, String code) {
        return new AuthFragmentArgs.Builder(AuthPage.OP_CONFIRM.ordinal())
                .setEmailAddress(email)
                .setConfirmOp(operation.ordinal())
                .setConfirmationCode(code)
                .build();
    }

    /**
     * reward_name may be null when the unlocked deal was not found; rewarded_now is then false.
     */
    public static AuthFragmentArgs getLoggedinArgs(String email, String reward_name, boolean first_rewarded) {
        return new AuthFragmentArgs.Builder(AuthPage.EV_LOGGEDIN.ordinal())
                .setEmailAddress(email)
                .setRewardName(reward_name)
                .setRewardedNow(first_rewarded)
                .build();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fr_auth;
    }

    @Override
    protected void init(ViewGroup container, Bundle savedInstanceState) {
        super.init(container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedStateVM == null) {
            savedStateVM = getVMProvider(new SavedStateViewModelFactory(AppVM.getApp(), this, savedInstanceState))
                    .get(AuthFragmentSavedState.class);
        }
        // requireArguments throws if the fragment has no arguments, and fromBundle throws if
        // "authpage" is missing. All other keys come back filled with their defaults.
        AuthFragmentArgs incoming_args = AuthFragmentArgs.fromBundle(requireArguments());
        // The stored setup is consumed here and stored again by showPage below. Example: the user
        // is on OP_CONFIRM, the view is recreated, and the incoming args still say OP_LOGIN with
        // no force flag, so the popped OP_CONFIRM setup is shown instead.
        AuthPageSetup setup = savedStateVM.popCurrentSetup();
        if (setup == null || incoming_args.getForceRefetchArguments()) {
            setup = new AuthPageSetup(
                    AuthPage.values()[incoming_args.getAuthpage()],
                    incoming_args);
        }
        // Arguments from a popped setup went through toBundle and fromBundle, so every key has a
        // value when the page reads them.
        showPage(setup.page, setup.args);
    }

    @Override
    public int getCurrentDestinationId() {
        return R.id.nav_auth;
    }

    @Override
    public boolean popBackStack() {
        // Clears the stored page first, so a later visit starts from its navigation arguments
        // instead of the last page shown here.
        cleanup();
        return super.popBackStack();
    }

    /*
     **********************************************************************************************
     * Auth pages handling:
     **********************************************************************************************
     */

    private void showPage(AuthPage page, AuthFragmentArgs args) {
        // Stored before the transaction so that a view recreated afterwards restores this page.
        // The Bundle form is kept, not the args object.
        savedStateVM.saveCurrentSetup(page, args);
        // A page change ends whatever request was pending, so any open progress sheet is
        // dismissed.
        hideProgress();
        FragmentManager fm = getChildFragmentManager();
        AuthBaseFragment nextFragment = page.getFragment(fm, args.toBundle());
        FragmentTransaction tx = setupTransaction(fm, nextFragment);
        // The page's tag identifies the fragment now in page_holder; replace removes the previous
        // page.
        tx.replace(R.id.page_holder, nextFragment, page.tag).commit();
    }

    private FragmentTransaction setupTransaction(FragmentManager fm, AuthBaseFragment nextFragment) {
        // On the first page the holder is empty, so no shared elements are added and only the
        // fades run.
        Fragment currentFragment = fm.findFragmentById(R.id.page_holder);
        FragmentTransaction ft = fm.beginTransaction();
        // share icon and title with the current page, if it has a view
        View current_view = currentFragment == null ? null : currentFragment.getView();
        if (current_view != null) {
            ft.addSharedElement(
                    current_view.findViewById(R.id.auth_icon),
                    getString(R.string.auth_transition_icon));
            ft.addSharedElement(
                    current_view.findViewById(R.id.auth_title),
                    getString(R.string.auth_transition_title));
        }
        // Transitions are set only on the incoming fragment, using the shared static instances in
        // AuthAnimationUtils.
        nextFragment.setEnterTransition(AuthAnimationUtils.ENTER_TRANSITION);
        nextFragment.setExitTransition(AuthAnimationUtils.EXIT_TRANSITION);
        nextFragment.setSharedElementEnterTransition(AuthAnimationUtils.SHARED_TRANSITION);
        nextFragment.setSharedElementReturnTransition(AuthAnimationUtils.SHARED_TRANSITION);
        return ft;
    }

    private void cleanup() {
        hideProgress();
        // Writes nulls to both keys, so the next popCurrentSetup returns null and the navigation
        // arguments decide the page.
        savedStateVM.clear();
    }

    /*
     **********************************************************************************************
     * Checking status helpers:
     **********************************************************************************************
     */

    private boolean noNetwork() {
        // Returns true when offline, and then also shows a snackbar, so callers can return early
        // before changing any state.
        boolean show_err = !NetworkInfoVM.isConnected();
        if (show_err) {
            Snackbar.make(requireView(), getString(R.string.snack_error_no_network),
                    Snackbar.LENGTH_LONG).show();
        }
        return show_err;
    }

    /**
     * A null response shows the default error and returns false. Otherwise the response supplies a
     * message resource, with 0 meaning no message. data fills the message's format argument. The
     * snackbar depends only on the resource, while the return value depends only on success(), so
     * a successful reply may still show a message.
     */
    private boolean ensureResponse(AuthOpRequest.AuthResponse auth_response, String data) {
        @StringRes int msgRes = auth_response == null
                ? R.string.snack_error_auth_default
                : auth_response.getErrorMessage();
        if (msgRes != 0) {
            String message = getString(msgRes, data);
            Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show();
        }
        return auth_response != null && auth_response.success();
    }

    /*
     **********************************************************************************************
     * Progress
     **********************************************************************************************
     */

    private void showProgress(String label) {
        // The tag must match the lookup in hideProgress, or the sheet can never be dismissed.
        ProgressBottomFragment.Companion.newInstance(label, true, 0).show(getChildFragmentManager(), "authProgress");
    }

    private void hideProgress() {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag("authProgress");
        // instanceof is false for null, so this does nothing when no sheet is showing.
        if (fragment instanceof ProgressBottomFragment) {
            ((ProgressBottomFragment) fragment).dismiss();
        }
    }

    /*
     **********************************************************************************************
     * Auth Fragment handler:
     **********************************************************************************************
     */

    @Override
    public void doLogin(String emailAddress) {
        if (noNetwork()) return;
        // The account state and auth email are set before the request. The shown code does not
        // change them back when the request fails.
        Account.getInstance().setState(requireContext(), Account.State.WAITING_CONFIRMATION);
        AuthViewModel.updateAuthEmail(emailAddress);
        AuthOpRequest.Companion.of(AuthOp.LOGIN.requestOp(), 0L).load(emailAddress, Globals.getInstallationId())
                .onFirst(response -> {
                    if (ensureResponse(response, emailAddress)) {
                        // Login is confirmed on the confirm page with CONFIRM_LOGIN and the same
                        // address.
                        showPage(AuthPage.OP_CONFIRM, getConfirmArgs(AuthOp.CONFIRM_LOGIN, emailAddress));
                    } else {
                        hideProgress();
                    }
                });
        // Shown after the request has been started. The callback dismisses it on both paths.
        showProgress(getString(R.string.auth_progress_title_subscription));
    }

    @Override
    public void doConfirm(String code, AuthOp operation, String emailAddress) {
        AuthOpRequest.Companion.of(operation.requestOp(), 0L).load(code, Globals.getInstallationId())
                .onFirst(response -> {
                    if (ensureResponse(response, emailAddress)) {
                        // The response answers the operation that was requested.
                        AuthOp authOp = operation;
                        try {
                            // This state holds only if parsing succeeds. The catch block rewrites
                            // it to waiting for confirmation for a login, changing email otherwise.
                            Account.getInstance().setState(requireContext(), Account.State.LOGGED_IN);
                            // getJSONObject throws JSONException when "data" is missing or not an
                            // object, which sends control to the catch block below.
                            JSONObject result_data = response.getResult().getJSONObject("data");
                            // Handle result accordingly
                            switch (authOp) {
                                case CONFIRM_LOGIN:
                                    InteractionManager.record(new InteractionManager.TEvent(InteractionManager.IT.LOGIN_SUCCESS));
                                    ClientVM.getInstance().setSession(result_data.toString());
                                    // The logged-in page waits for a profile with a non-zero
                                    // id. The observer stays registered for the view's
                                    // lifetime, but only the first matching profile shows the page.
                                    final boolean[] loggedinShown = {false};
                                    // The LiveData is tied to the view's lifecycle owner, so
                                    // observation ends when this view is destroyed.
                                    FlowLiveDataConversions.asLiveData(ClientVM.getInstance().getProfile()).observe(getViewLifecycleOwner(), profile -> {
                                        // A one-element array serves as a mutable flag, because
                                        // the lambda may capture only effectively final locals.
                                        if (!loggedinShown[0] && profile != null && profile.getId() != 0) {
                                            loggedinShown[0] = true;
                                            // optString never throws. A missing key gives a name
                                            // that Deal.get must resolve.
                                            String rewardName = result_data.optString("unlocked_deal");
                                            Deal reward = Deal.get(requireContext(), rewardName);
                                            // True only for a known deal that the user may still
                                            // claim (a claimed deal is no longer open to them).
                                            boolean first_rewarded = reward != null && Deal.isUserEligible(requireContext(), reward.name);
                                            showPage(AuthPage.EV_LOGGEDIN,
                                                    getLoggedinArgs(
                                                            emailAddress,
                                                            reward == null ? null : reward.name,
                                                            first_rewarded));
                                        }
                                    });
                                    break;
                                case CONFIRM_EMAILCHANGE:
                                    ClientVM.getInstance().setSession(result_data.toString());
                                    showPage(AuthPage.EV_EMAILCHANGED,
                                            new AuthFragmentArgs.Builder(AuthPage.EV_EMAILCHANGED.ordinal())
                                                    .setEmailAddress(emailAddress)
                                                    .build());
                                    break;
                                case CANCEL_EMAILCHANGE:
                                    JSONObject profile = result_data.optJSONObject("profile");
                                    // optString never returns null, so the session is reset only
                                    // when "profile" is missing or not a JSON object.
                                    String main_email_address = profile == null ? null : profile.optString("email");
                                    if (main_email_address == null) {
                                        ClientVM.getInstance().reset();
                                    } else {
                                        // Save session:
                                        ClientVM.getInstance().setSession(result_data.toString());
                                        // Restore auth email:
                                        AuthViewModel.updateAuthEmail(main_email_address);
                                    }
                                    // return to settings page
                                    goTo(R.id.nav_globalsettings);
                            }
                            // Runs for each handled operation, after the switch has stored the
                            // session or reset it.
                            ProfileUtils.loadProfileRemote();
                            // Fully qualified because the imported BackgroundJobManager is the one
                            // in the jobs package, a different class.
                            com.torbelix.android.services.BackgroundJobManager.start(requireContext(), true, com.torbelix.android.services.BackgroundJobManager.Job.BILLING);
                        } catch (JSONException ignored) {
                            // Bad reply
                            Account.getInstance().setState(requireContext(), authOp == AuthOp.CONFIRM_LOGIN ? Account.State.WAITING_CONFIRMATION : Account.State.CHANGING_EMAIL);
                            Snackbar.make(requireView(), getString(R.string.snack_error_auth_default),
                                    Snackbar.LENGTH_LONG).show();
                            // return to settings page
                            goTo(R.id.nav_globalsettings);
                        }
                    } else {
                        // On failure the current page stays as it is. Only the progress sheet is
                        // closed.
                        hideProgress();
                    }
                });
        showProgress(getString(R.string.auth_progress_title_login));
    }

    @Override
    public void doResend(String emailAddress) {
        if (noNetwork()) return;
        // Resending puts the account back to waiting for confirmation before the request, the same
        // as doLogin.
        Account.getInstance().setState(requireContext(), Account.State.WAITING_CONFIRMATION);
        AuthViewModel.updateAuthEmail(emailAddress);
        AuthOpRequest.Companion.of(AuthOp.RESEND_AUTH_CODE.requestOp(), 0L)
                .load(emailAddress, Globals.getInstallationId())
                .onFirst(response -> {
                    if (ensureResponse(response, emailAddress)) {
                        // A resent code is confirmed as a login, just like the code from doLogin.
                        showPage(AuthPage.OP_CONFIRM, getConfirmArgs(AuthOp.CONFIRM_LOGIN, emailAddress));
                    } else {
                        hideProgress();
                    }
                });
        // The progress title takes the email address as its format argument.
        showProgress(getString(R.string.auth_progress_title_resend, emailAddress));
    }

    @Override
    public void doChangeEmail(String currentAddress, String newEmailAddress) {
        if (noNetwork()) return;
        // The new address is kept as temporary and made active only after a successful reply at
        // activateTemporaryEmail below.
        AuthViewModel.saveTemporaryEmail(newEmailAddress);
        Session session = ClientVM.getInstance().getStoredSession();
        // Without a stored session the request is sent with a null refresh token.
        String refresh_token = session == null ? null : session.getRefreshToken();
        AuthOpRequest.Companion.of(AuthOp.CHANGE_EMAIL.requestOp(), 0L)
                .load(newEmailAddress, refresh_token, Globals.getInstallationId())
                .onFirst(response -> {
                    if (ensureResponse(response, newEmailAddress)) {
                        // Unlike doLogin, the account state changes only after a successful reply.
                        Account.getInstance().setState(requireContext(), Account.State.CHANGING_EMAIL);
                        AuthViewModel.activateTemporaryEmail();
                        showPage(AuthPage.OP_CONFIRM, getConfirmArgs(
                                AuthOp.CONFIRM_EMAILCHANGE,
                                newEmailAddress));
                    } else {
                        hideProgress();
                    }
                });
        showProgress(getString(R.string.auth_progress_title_change_email));
    }

    @Override
    public void openEmailApp() {
        ActivityUtils.INSTANCE.openEmailApp(requireContext(), null);
    }

    @Override
    public void goTo(int destinationId) {
        // Cleanup runs for any id. An id not listed below only cleans up and does not navigate.
        cleanup();
        if (destinationId == R.id.nav_globalsettings) {
            navigate(AuthFragmentDirections.actionAuthToGlobalsettings().setPage("myaccount"));
        } else if (destinationId == R.id.nav_pro) {
            // navigation to home to PRO page
            new ViewModelProvider(requireActivity()).get(MainContentViewModel.class).proposeAction(ProposedAction.SHOW_PROTOUR);
            navigate(AuthFragmentDirections.actionAuthToHome().setTabId(0L));
        } else if (destinationId == R.id.nav_main) {
            // navigation to home to show browser
            navigate(AuthFragmentDirections.actionAuthToHome().setTabId(0L));
        }
    }

    @Override
    public void finish() {
        // Goes through the overridden popBackStack, so cleanup also runs when a page finishes the
        // flow.
        popBackStack();
    }

    /*
     **********************************************************************************************
     * Inner classes
     **********************************************************************************************
     */

    /**
     * Animation utils
     * <p>
     * A container class for animation definitions used in authentication process.
     */
    public static final class AuthAnimationUtils {

        /**
         * Milliseconds, as Transition.setDuration takes them. The same value is used for the fades
         * and the shared-element set.
         */
        public static final int FRAGMENT_TRANSITION_DURATION = 300;

        /**
         * Fades, bounds, transform and image changes all start at once, since the ordering is
         * ORDERING_TOGETHER.
         */
        static final TransitionSet SHARED_TRANSITION = new TransitionSet()
                .addTransition(new Fade())
                .addTransition(new ChangeBounds())
                .addTransition(new ChangeTransform())
                .addTransition(new ChangeImageTransform())
                .setOrdering(TransitionSet.ORDERING_TOGETHER)
                .setDuration(FRAGMENT_TRANSITION_DURATION);

        static final Transition ENTER_TRANSITION = new Fade(Fade.IN)
                .setDuration(FRAGMENT_TRANSITION_DURATION);

        static final Transition EXIT_TRANSITION = new Fade(Fade.OUT)
                .setDuration(FRAGMENT_TRANSITION_DURATION);
    }

    /**
     * Handles current auth-page.
     */
    public static class AuthFragmentSavedState extends ViewModel {

        private static final String KEY_CURRENTPAGE = "Key.AuthFragment.page";
        private static final String KEY_CURRENTPAGE_ARGS = "Key.AuthFragment.args";

        private final SavedStateHandle savedStateHandle;

        public AuthFragmentSavedState(SavedStateHandle savedStateHandle) {
            this.savedStateHandle = savedStateHandle;
        }

        @SuppressWarnings("ConstantConditions")
        private AuthPageSetup popCurrentSetup() {
            // remove returns the stored value and deletes the key. Both keys are removed even when
            // only one was present.
            AuthPage page = savedStateHandle.remove(KEY_CURRENTPAGE);
            Bundle bundle = savedStateHandle.remove(KEY_CURRENTPAGE_ARGS);
            AuthFragmentArgs args = bundle == null ? null : AuthFragmentArgs.fromBundle(bundle);
            // Returns a setup only when both the page and its arguments were stored.
            return (page == null || args == null) ? null : new AuthPageSetup(page, args);
        }

        private void saveCurrentSetup(AuthPage page, AuthFragmentArgs args) {
            savedStateHandle.set(KEY_CURRENTPAGE, page);
            // Args are stored as a Bundle, and popCurrentSetup rebuilds them with fromBundle.
            savedStateHandle.set(KEY_CURRENTPAGE_ARGS, args.toBundle());
        }

        private void clear() {
            // Nulls stored here make the next pop return null, just as if nothing had been saved.
            savedStateHandle.set(KEY_CURRENTPAGE, null);
            savedStateHandle.set(KEY_CURRENTPAGE_ARGS, null);
        }
    }

    /**
     * Groups the page and arguments in the setup
     */
    private static final class AuthPageSetup {
        private final AuthPage page;
        private final AuthFragmentArgs args;

        private AuthPageSetup(AuthPage page, AuthFragmentArgs args) {
            this.page = page;
            this.args = args;
        }
    }

}
