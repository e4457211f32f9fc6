/*
 * Base for every auth screen: it builds the view once, caches it in content and returns it again
 * when the fragment's view is recreated. On the first onCreateView it registers observers on the
 * AuthViewModel, then calls the subclass's inflateContent and init; setupContent runs on every
 * pass. Changes to the auth type, and to the auth target when observeAuthTarget is set, arrive
 * later through onAuthTypeChanged and onAuthTargetChanged. Button clicks go to the host activity
 * through AuthFragmentListener, which onAttach requires.
 */
package com.torbelix.android.client.fragments;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbelix.android.R;
import com.torbelix.android.client.AuthPage;
import com.torbelix.android.client.AuthType;
import com.torbelix.android.client.AuthViewModel;
import com.torbelix.android.util.TentaUtils;

/**
 * Abstract base for the auth fragments.
 */
public abstract class AuthFragment extends Fragment implements View.OnClickListener {
    public final AuthPage page;
    protected AuthViewModel authViewModel;
    protected AuthFragmentListener fragmentListener;
    protected ConstraintLayout content;
    protected boolean observeDeal;
    /**
     * Must be set in a subclass constructor. initViewModel reads it once, before the first
     * inflate, so setting it later has no effect.
     */
    protected boolean observeAuthTarget;

    public AuthFragment(AuthPage page) {
        this.page = page;
    }

    @CallSuper
    void init(@NonNull ConstraintLayout content, @Nullable Bundle savedInstanceState) {
        // Layouts without a close button are allowed; the lookup then returns null and nothing is
        // wired.
        View btnClose = content.findViewById(R.id.auth_btn_close);
        if (btnClose != null)
            btnClose.setOnClickListener(this);
    }

    abstract ConstraintLayout inflateContent(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * Hook run on every onCreateView, after init on the first pass; empty here.
     */
    void setupContent(@NonNull ConstraintLayout content, @Nullable Bundle savedInstanceState) {
    }

    void onAuthTypeChanged(@NonNull AuthType type) {
    }

    void onAuthTargetChanged(@Nullable String target){
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Observer registration, inflation and init happen once per instance. Recreated views
        // therefore keep their widgets' state, and observers are not added twice.
        if (content == null) {
            // Observers are registered before content exists. LiveData delivers values only once
            // this fragment is started, after onCreateView has set content, so the callbacks can
            // rely on it.
            initViewModel(TentaUtils.getActivityFromContext(inflater.getContext()));
            content = inflateContent(inflater, container, savedInstanceState);
            init(content, savedInstanceState);
        }
        setupContent(content, savedInstanceState);
        return content;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AuthFragmentListener) {
            fragmentListener = (AuthFragmentListener) context;
        } else {
            // Fails at attach time so that code running while attached can assume a listener.
            throw new RuntimeException("Parent activity must implement AuthFragmentListener!");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no callbacks reach a detached activity, which is why every onClick checks it
        // for null.
        fragmentListener = null;
    }

    @Override
    public void onClick(View v) {
        if (fragmentListener == null || v == null)
            return;
        switch (v.getId()) {
            case R.id.auth_btn_close:
                fragmentListener.onCloseClicked();
                break;
        }
    }

    /**
     * Shared activity scoped {@link AuthViewModel} for state consistency across all fragments of this page.
     *
     * @param activity the hosting activity
     */
    private void initViewModel(@NonNull FragmentActivity activity) {
        authViewModel = AuthViewModel.getInstance();
        // This fragment is the lifecycle owner, so LiveData stops delivering when the fragment is
        // destroyed.
        authViewModel.AUTH_TYPE().observe(this, new Observer<AuthType>() {
            @Override
            public void onChanged(@Nullable AuthType type) {
                onAuthTypeChanged(type);
            }
        });
        if (observeAuthTarget) {
            authViewModel.AUTH_TARGET().observe(this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String target) {
                    onAuthTargetChanged(target);
                }
            });
        }
    }
}
