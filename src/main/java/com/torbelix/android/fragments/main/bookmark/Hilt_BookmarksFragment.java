/*
 * Adds Hilt support to BookmarksFragment: on attach it creates a context wrapper around the host
 * context and injects members through BookmarksFragment_GeneratedInjector, each at most once per
 * instance. getContext returns that cached wrapper, and onGetLayoutInflater returns a clone of the
 * parent inflater bound to a wrapper for this fragment. A later attach must target the same
 * activity as the first, which the stored wrapper lets the code check.
 */
package com.torbelix.android.fragments.main.bookmark;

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

public abstract class Hilt_BookmarksFragment
        extends AMainFragment {

    /**
     * Null until the first attach or getContext call with a usable host; after that never
     * replaced, even across detach.
     */
    public ContextWrapper componentContext;

    public boolean fragmentGetContextFixDisabled;

    public boolean injected = false;

    @Override
    public Context getContext() {
        // Null host plus a false flag gives null; a true flag skips this and returns the wrapper
        // built earlier.
        if (super.getContext() == null && !fragmentGetContextFixDisabled) {
            return null;
        }

        initializeComponentContext();
        return componentContext;
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fragmentGetContextFixDisabled =
                    FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void inject() {
        // Flipped first, so only the first call of inject does any work; later attach callbacks
        // skip straight past.
        if (!injected) {
            injected = true;
            BookmarksFragment_GeneratedInjector injector = ((BookmarksFragment_GeneratedInjector) (((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()));
            BookmarksFragment fragment = UnsafeCasts.unsafeCast(this);
            injector.injectBookmarksFragment(fragment);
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
        // Views inflated by this fragment get a context that wraps the inflater's own context
        // together with this fragment.
        ContextWrapper wrapper = FragmentComponentManager.createContextWrapper(inflater, this);
        return inflater.cloneInContext(wrapper);
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Captured before initializing, so null here means no earlier attach and the check passes;
        // otherwise the wrapper's activity must be the one now passed in.
        ContextWrapper wrapperContext = componentContext;
        Preconditions.checkState(
                wrapperContext == null
                        || FragmentComponentManager.findActivity(wrapperContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        initializeComponentContext();
        inject();
    }
}
