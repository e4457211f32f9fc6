/*
 * Attaches an injection component to ImageViewFragment. When the fragment attaches, it wraps the
 * host context in a component-aware ContextWrapper and then fills the fragment's fields once
 * through the fragment component. getContext and the layout inflater hand out that wrapper, so
 * code that asks the fragment for a context, or inflates views, sees the component. The component
 * manager is created lazily under a lock and shared by generatedComponent and both onAttach paths.
 */
package com.torbelix.android.fragments.vault.viewers.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ImageViewFragment extends Fragment implements GeneratedComponentManagerHolder {
    public ContextWrapper componentContext;
    public boolean contextFixDisabled;
    public volatile FragmentComponentManager componentManagerInstance;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public Context getContext() {
        // Before the first attach, the host context is null and contextFixDisabled is still false,
        // so this returns null instead of wrapping a null context.
        if(super.getContext() == null && !contextFixDisabled) {
            return null;
        } else {
            this.initializeComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if(this.componentContext == null) {
            // The wrapper is built only once per instance and never reset, so every later
            // getContext call returns this same object.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read together with the wrapper; after that, it decides whether getContext still
            // returns the old wrapper once the host context is gone.
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        // The flag keeps injection to a single run, even when both onAttach overloads fire for the
        // same attach.
        if(!this.injected) {
            this.injected = true;
            ((ImageViewFragment_GeneratedInjector)this.generatedComponent()).injectImageViewFragment(UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with the wrapper makes views inflated by this fragment see the
        // component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the fast path skip the lock, and the
        // second check stops two threads from building two managers.
        if(this.componentManagerInstance == null) {
            synchronized(this.componentManagerLock) {
                if(this.componentManagerInstance == null) {
                    this.componentManagerInstance = new FragmentComponentManager(this);
                }
            }
        }

        return this.componentManagerInstance;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper currentContext = this.componentContext;
        // A repeated attach must reach the same activity as the existing wrapper, because that
        // wrapper is kept; a different activity makes checkState throw.
        Preconditions.checkState(currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        if(!this.injected) {
            this.injected = true;
            ((ImageViewFragment_GeneratedInjector)this.generatedComponent()).injectImageViewFragment(UnsafeCasts.unsafeCast(this));
        }

    }
}
