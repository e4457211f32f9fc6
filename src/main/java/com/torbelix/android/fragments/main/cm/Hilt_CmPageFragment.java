/*
 * Gives CmPageFragment Hilt injection and component-bound contexts. Attach builds a context
 * wrapper once and then calls inject, which asks the generated component for
 * CmPageFragment_GeneratedInjector and injects the fragment once. getContext returns the cached
 * wrapper and the inflater is cloned around a wrapper for this fragment. Unlike the bookmark
 * variants, inject is not final, so a subclass may replace it, and the attach callbacks here then
 * run that override.
 */
package com.torbelix.android.fragments.main.cm;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import com.torbelix.android.fragments.main.AMainFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CmPageFragment extends AMainFragment {

    /**
     * Set on first use and kept; a second onAttach(Activity) must find the same activity behind
     * it.
     */
    public ContextWrapper componentContext;
    public boolean fragmentGetContextFixDisabled;
    public boolean injected = false;

    @Override
    public Context getContext() {
        // Null only while the flag is false; after initialization with a true flag, the cached
        // wrapper is returned even when detached.
        if (super.getContext() == null && !fragmentGetContextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void inject() {
        if (!injected) {
            // Set first so later calls, from either attach overload, do nothing.
            injected = true;
            CmPageFragment_GeneratedInjector injector = ((CmPageFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
            CmPageFragment fragment = UnsafeCasts.unsafeCast(this);
            injector.injectCmPageFragment(fragment);
        }
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        ContextWrapper wrapper = FragmentComponentManager.createContextWrapper(inflater, this);
        // Use cloneInContext instead of creating a new inflater.
        return inflater.cloneInContext(wrapper);
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment must not be attached again to a different activity.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        // A first attach has no wrapper, passes the check above, and gets one here.
        initializeComponentContext();
        inject();
    }
}
