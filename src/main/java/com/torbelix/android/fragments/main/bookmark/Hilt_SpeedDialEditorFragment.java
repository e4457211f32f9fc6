/*
 * Base class that makes SpeedDialEditorFragment injectable by Hilt and gives it component-bound
 * contexts. The attach callbacks build a context wrapper once, then inject members once through
 * SpeedDialEditorFragment_GeneratedInjector. getContext serves the cached wrapper, and the
 * inflater is cloned around a fresh wrapper for this fragment. The wrapper, the get-context flag
 * and the injected flag together keep repeated attaches from redoing work or switching activity.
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

public abstract class Hilt_SpeedDialEditorFragment extends AMainFragment {

    /**
     * Filled on first use and kept afterwards; its activity is what a later onAttach(Activity) is
     * compared with.
     */
    public ContextWrapper componentContext;
    public boolean fragmentGetContextFixDisabled;
    public boolean injected = false;

    @Override
    public Context getContext() {
        // Answers null only when the host context is null and the flag is still false, which
        // covers any fragment never initialized.
        if (super.getContext() == null && !fragmentGetContextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            // The flag is read from the same host context at the same moment, so wrapper and flag
            // are always set together.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void inject() {
        if (!injected) {
            // Marks injection done before calling the injector, so re-entry or a second attach
            // callback does nothing, even after a throw.
            injected = true;
            SpeedDialEditorFragment_GeneratedInjector injector = ((SpeedDialEditorFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
            SpeedDialEditorFragment fragment = UnsafeCasts.unsafeCast(this);
            injector.injectSpeedDialEditorFragment(fragment);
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
        // The wrapper pairs the inflater with this fragment, so views it inflates reach the
        // fragment's component.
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
        // Placed after the check so a first attach, with no wrapper yet, passes and then creates
        // one; later attaches reuse it.
        initializeComponentContext();
        inject();
    }
}
