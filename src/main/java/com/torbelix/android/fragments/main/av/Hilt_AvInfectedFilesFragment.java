/*
 * Base class that gives AvInfectedFilesFragment its Hilt wiring. On attach it wraps the host
 * context in a fragment-component wrapper, then injects the fragment once through
 * AvInfectedFilesFragment_GeneratedInjector. getContext() and onGetLayoutInflater() both hand out
 * wrapped contexts, so lookups made through them reach this fragment's component. componentContext
 * and injected are set at most once per instance and are shared by both onAttach overloads.
 */
package com.torbelix.android.fragments.main.av;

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

public abstract class Hilt_AvInfectedFilesFragment extends AMainFragment {
    public ContextWrapper componentContext;

    public boolean fragmentGetContextFixDisabled;

    public boolean injected = false;

    public final void initializeComponentContext() {
        // The wrapper is built once per fragment instance, and later attaches reuse the one made
        // for the first context. This is why onAttach(Activity) checks that the activity has not
        // changed.
        if (componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With no host context, null is returned unless the fix flag recorded at setup is
        // disabled. When it is disabled, the stored wrapper is returned even while the fragment is
        // detached.
        if (super.getContext() == null && !fragmentGetContextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final void inject() {
        // The flag makes injection happen once: both onAttach overloads call inject(), and any
        // later call does nothing.
        if (!injected) {
            injected = true;
            ((AvInfectedFilesFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAvInfectedFilesFragment(UnsafeCasts.<AvInfectedFilesFragment>unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning keeps the inflater's settings but gives every view inflated through it a context
        // wrapper tied to this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @MainThread
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivityContext = componentContext;
        // Passes when no wrapper exists yet or when the wrapper's activity is this one. A fragment
        // reattached to a different activity fails here with the given message instead of keeping
        // a wrapper around the old activity.
        Preconditions.checkState(
                wrappedActivityContext == null ||
                        FragmentComponentManager.findActivity(wrappedActivityContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
