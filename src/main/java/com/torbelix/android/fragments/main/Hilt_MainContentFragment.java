/*
 * Hilt wiring for MainContentFragment over AMainFragment. Once attached, it wraps the base context
 * and injects through MainContentFragment's injector. It also wraps each layout inflater, so
 * inflated views resolve the fragment component. The injected2 flag makes injection run once
 * across both onAttach overloads. inject() is left open, and a subclass that overrides it without
 * calling super replaces this injector instead of adding to it.
 */
package com.torbelix.android.fragments.main;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt layer of MainContentFragment. inject() stays open, since HomeFragment and BrowserFragment
 * put their own injector over it.
 */
public abstract class Hilt_MainContentFragment extends AMainFragment {
  /**
   * Filled from super.getContext() on first need; a later attach checks that it still leads to the
   * same activity.
   */
  public ContextWrapper componentContext2;

  public boolean contextFixDisabled2;

  public boolean injected2 = false;

  /**
   * Private, so a subclass method of the same name does not override it; each layer fills its own
   * wrapper.
   */
  private void initializeComponentContext() {
    if (componentContext2 == null) {
      componentContext2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // After detach the base context is null, so null is returned instead of the cached wrapper,
    // unless the fix is disabled.
    if (super.getContext() == null && !contextFixDisabled2) {
      return null;
    }
    initializeComponentContext();
    return componentContext2;
  }

  @Override
  public void inject() {
    if (!injected2) {
      // Flag set first: both onAttach overloads call inject(), and only the first call reaches the
      // component.
      injected2 = true;
      ((MainContentFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMainContentFragment(UnsafeCasts.<MainContentFragment>unsafeCast(this));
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
    // Each Hilt layer wraps the inflater its superclass returns, so the clone's context resolves
    // through this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext2;
    // Fails when a wrapper from an earlier attach belongs to a different activity than the one now
    // attaching.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
