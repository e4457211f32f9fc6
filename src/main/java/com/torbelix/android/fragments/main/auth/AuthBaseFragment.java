package com.torbelix.android.fragments.main.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.torbelix.android.R;
import com.torbelix.android.client.AuthViewModel;
import com.torbelix.android.client.model.Client;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.main.ASubFragment;
import com.torbelix.android.utils.TentaUtils;

import java.util.Objects;

/**
 * {@link AuthBaseFragment} implementations (our auth pages) must be hosted by a parent
 * fragment implementing the {@link AuthFragmentHandler}
 */
public abstract class AuthBaseFragment extends ASubFragment {

    /**
     * Set in onAttach from the parent fragment, so every auth page talks to its host through this.
     */
    protected AuthFragmentHandler authListener;

    /**
     * Set by each subclass constructor to identify the page it renders.
     */
    final public AuthPage page;

    public AuthBaseFragment(AuthPage page) {
        this.page = page;
    }

    /**
     * Navigation uses the parent fragment's view. This throws when there is no parent fragment or
     * the parent has no view yet.
     */
    @NonNull
    @Override
    public final NavController getNavController() {
        // Get the parent fragment's controller as the current controller
        return Navigation.findNavController(Objects.requireNonNull(getParentFragment()).requireView());
    }

    @Override
    public int getCurrentDestinationId() {
        return R.id.nav_auth;
    }

    @Override
    protected int getThemeResource() {
        // A null or uninitialised client gets the non-pro theme.
        Client client = ClientVM.getInstance().getClient();
        return getThemeResource(client != null && client.isInited() && client.isPro());
    }

    /**
     * Callback to get the theme resource according to client's professional status
     *
     * @param isPro <code>true</code> if the current client is associated with a paying customer
     * @return a theme resource ID
     */
    @StyleRes
    protected int getThemeResource(boolean isPro) {
        return isPro
                ? R.style.TentaTheme_Overlay_Auth_Pro
                : R.style.TentaTheme_Overlay_Auth_NotPro;
    }

    @Override
    @CallSuper
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails fast when the host is anything else, so authListener is set for every later
        // callback.
        if ((getParentFragment() instanceof AuthFragmentHandler)) {
            authListener = (AuthFragmentHandler) getParentFragment();
        } else {
            throw new RuntimeException("Auth fragments should be hosted by a parent fragment " +
                    "implement AuthFragmentListener. Current host is " + getParentFragment());
        }
    }

    @Override
    protected void init(@NonNull ViewGroup rootView, @Nullable Bundle savedInstanceState) {
        super.init(rootView, savedInstanceState);

    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The page content, including any input watcher, is built before the email observer is
        // registered, so onAuthEmailChanged overrides can rely on it.
        setupContent(view);
        initViewModel();
    }

    @Override
    @CallSuper
    public void onPause() {
        super.onPause();
        // Keeps the keyboard from staying open over whatever replaces this page.
        TentaUtils.hideSoftKeyboard(requireView());
    }

    /**
     * Setup the page content: texts, texts options, buttons, etc.
     *
     * @param rootView base view
     */
    @CallSuper
    protected void setupContent(@NonNull View rootView) {
        View btnClose = rootView.findViewById(R.id.auth_btn_close);
        // The close button is optional. Layouts without auth_btn_close get no close action.
        if (btnClose != null) {
            btnClose.setOnClickListener(v -> authListener.finish());
        }
    }

    private void initViewModel() {
        // Tied to the view lifecycle, so the observer is dropped with the view and registered
        // again for each new view.
        AuthViewModel.AUTH_EMAIL().observe(getViewLifecycleOwner(), this::onAuthEmailChanged);
    }

    protected void onAuthEmailChanged(String currentEmail) {
        // Do nothing unless specified
    }
}
