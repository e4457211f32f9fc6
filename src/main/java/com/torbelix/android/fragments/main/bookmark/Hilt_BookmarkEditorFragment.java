/*
 * Gives BookmarkEditorFragment Hilt member injection and a context tied to its component. On
 * attach, a context wrapper is built once and the fragment is injected once through
 * BookmarkEditorFragment_GeneratedInjector. getContext and the layout inflater then hand out
 * wrappers bound to this fragment. The wrapper and the two flags are per-instance state, so
 * repeated attach calls reuse earlier work and never inject twice.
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

public abstract class Hilt_BookmarkEditorFragment extends AMainFragment {

    /**
     * Created lazily from the host context on first need and then kept for the fragment's life; it
     * also records which activity the first attach used.
     */
    public ContextWrapper componentContext;
    public boolean fragmentGetContextFixDisabled;
    public boolean injected = false;

    @Override
    public Context getContext() {
        // The flag starts false, so a fragment that has never initialized answers null when
        // detached; once the flag has been read as true, a null host context still returns the
        // cached wrapper.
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
    public final void inject() {
        if (!injected) {
            // Set before the injector runs, so a repeated call, such as from the other onAttach
            // overload, returns at once; it also stays set if injection throws.
            injected = true;
            BookmarkEditorFragment_GeneratedInjector injector = ((BookmarkEditorFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
            BookmarkEditorFragment fragment = UnsafeCasts.unsafeCast(this);
            injector.injectBookmarkEditorFragment(fragment);
        }
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both attach overloads initialize and inject; the null check on the wrapper and the
        // injected flag make whichever runs second do nothing new.
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The wrapper is built around the inflater rather than the host context, so views inflated
        // through the returned inflater see this fragment.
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
        // Runs after the check so the comparison above only ever sees a wrapper from an earlier
        // attach; a first attach has none, passes, and creates it here.
        initializeComponentContext();
        inject();
    }
}
