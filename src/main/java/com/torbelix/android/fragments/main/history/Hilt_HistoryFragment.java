/*
 * Gives a fragment built on AMainFragment a Hilt context and injects its fields once it attaches.
 * Both onAttach overloads first call initializeComponentContext, which creates the wrapper lazily,
 * and then call inject, which reaches the injector through the component of this instance.
 * getContext and onGetLayoutInflater hand out wrapped contexts, so anything resolved through them
 * sees this fragment's component. The three fields are shared state that is set on the first
 * attach and reused afterwards.
 */
package com.torbelix.android.fragments.main.history;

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

public abstract class Hilt_HistoryFragment extends AMainFragment {
  /**
   * Null until the first attach or getContext call. After that it stays set, so every later call
   * returns the same wrapper.
   */
  public ContextWrapper contextWrapper;

  /**
   * Read from the host context when the wrapper is built. When true, getContext keeps returning
   * the wrapper even after the base context becomes null.
   */
  public boolean fragmentGetContextFixDisabled;

  /**
   * Both onAttach overloads call inject, so this flag limits injection to a single run per
   * instance.
   */
  public boolean injected = false;

  @Override
  public Context getContext() {
    // If the fragment is detached and the fix is active, this returns null instead of the stale
    // wrapper.
    if (super.getContext() == null && !fragmentGetContextFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  public final void initializeComponentContext() {
    // Only the first call creates the wrapper, and the flag is read in the same step, so both come
    // from the same host context.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void inject() {
    if (!injected) {
      // The flag is set before the injector call, so a nested call to inject does nothing.
      injected = true;
      ((HistoryFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectHistoryFragment(UnsafeCasts.<HistoryFragment>unsafeCast(this));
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
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a fragment-bound wrapper, so views it inflates see this fragment's
    // component.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @CallSuper
  @Override
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Fails if a wrapper already exists for a different activity, as happens when an instance is
    // reattached to a new host.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
