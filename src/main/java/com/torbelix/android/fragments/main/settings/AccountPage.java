/*
 * Base for the MyAccount pages: each subclass picks a MyAccountFragment.Page, which supplies its
 * layout, and the base wires shared behaviour around it. Once the view exists it subscribes to the
 * client view model's profile and pro flag, keeping the latest values in fields and passing
 * profile changes through onProfileChanged for subclasses to extend. Subclasses register clickable
 * ids with registerForAction after the view is created; any click a subclass does not handle falls
 * back to a coming-soon toast. Navigation goes through the activity's main nav host.
 */
package com.torbelix.android.fragments.main.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.torbelix.android.R;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.client.model.Profile;
import com.torbelix.android.fragments.main.ASubFragment;
import com.torbelix.android.fragments.main.auth.AuthPage;
import com.torbelix.android.logic.exceptions.TodoException;

/**
 * Base pages for MyAccount
 */
abstract class AccountPage extends ASubFragment implements View.OnClickListener {

    /** Latest profile info, fed by the client view model. */
    protected Profile profile;
    /**
     * Last value from the view model's pro live data; it is only set once the view is created and
     * the data emits.
     */
    protected boolean pro;
    protected final MyAccountFragment.Page page;

    @Override
    protected int getLayoutResource() {
        // The layout comes from the page chosen in the constructor, so every page subclass needs
        // no own override.
        return page.contentRes;
    }

    @NonNull
    @Override
    public final NavController getNavController() {
        // Looks up the controller from the activity's main host, so it requires the fragment to be
        // attached; requireActivity throws otherwise.
        return Navigation.findNavController(requireActivity(), R.id.main_nav_host_fragment);
    }

    public AccountPage(MyAccountFragment.Page page) {
        this.page = page;
        // The fragment instance is retained across configuration changes, so the page field and
        // the profile survive recreation.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are added again on the next onViewCreated.
        ClientVM.getInstance().profile.observe(getViewLifecycleOwner(), this::onProfileChanged);
        ClientVM.getInstance().proLiveData.observe(getViewLifecycleOwner(),
                b -> pro = b);
    }

    /**
     * Default handler, for all unimplemented buttons
     */
    @Override
    public void onClick(View v) {
        // Reached by subclasses through super.onClick for any id they do not handle themselves.
        Toast.makeText(getContext(), R.string.comingsoon, Toast.LENGTH_LONG).show();
    }

    void onProfileChanged(Profile profile) {
        this.profile = profile;
    }


    void registerForAction(@IdRes int res) {
        // Uses requireView, so it must run after the view exists, such as from onViewCreated, or
        // it throws.
        requireView().findViewById(res).setOnClickListener(this);
    }

    /**
     * Navigates to authentication, opening the given page.
     */
    @Deprecated
    void startAuth(AuthPage page) {
        // Delegates with no confirmation parameters.
        startAuth(page, null);
    }

    @Deprecated
    void startAuth(AuthPage page, Bundle confirmationParams) {
        // Only the page's ordinal is passed as the navigation argument, so reordering AuthPage
        // changes which page opens.
        navigate(GlobalSettingsFragmentDirections.actionGlobalsettingsToAuth(page.ordinal()));
    }

    void startReferer() {
        TodoException.throwOne("start referrer flow!");
    }

    @Override
    protected final int getThemeResource() {
        // Final, so every account page uses the same dark action bar theme.
        return R.style.TentaTheme_DarkActionBar;
    }

    @IdRes
    @Override
    public int getCurrentDestinationId() {
        // Every account page reports the global settings destination as its current one.
        return R.id.nav_globalsettings;
    }
}
