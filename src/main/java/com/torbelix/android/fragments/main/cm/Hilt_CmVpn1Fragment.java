/*
 * Gives CmVpn1Fragment Hilt injection on top of CmPageFragment, keeping its own wrapper,
 * get-context flag and injected flag, suffixed 2, next to any the parent holds. Attach creates
 * this class's wrapper from whatever the parent's getContext returns, then injects through
 * CmVpn1Fragment_GeneratedInjector once. Because inject is overridden and final here, every call
 * to inject anywhere in the class chain dispatches to this version.
 */
package com.torbelix.android.fragments.main.cm;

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

public abstract class Hilt_CmVpn1Fragment extends CmPageFragment {
  /**
   * Separate from any parent flag; only this flag guards the CmVpn1Fragment injection.
   */
  public boolean injected2 = false;

  @Override
  public Context getContext() {
    // Same rule as the parent class but on the suffixed fields: null host and a false flag give
    // null, otherwise the wrapper from this class.
    if (super.getContext() == null && !fragmentGetContextFixDisabled2) {
      return null;
    }
    initializeOwnComponentContext();
    return componentContext2;
  }

  // Separate from the inherited initializer, which is final and fills the parent's context.
  private void initializeOwnComponentContext() {
    // The wrapper wraps super.getContext(), which is the parent class's answer rather than the raw
    // host context.
    if (componentContext2 == null) {
      componentContext2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fragmentGetContextFixDisabled2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
  }

  /**
   * Null until first initialized here; compared in onAttach(Activity) to spot a move to another
   * activity.
   */
  public ContextWrapper componentContext2;

  public boolean fragmentGetContextFixDisabled2;

  @Override
  public final void inject() {
    // Set before injecting, so the several attach callbacks in the chain that reach inject only
    // inject once.
    if (!injected2) {
      injected2 = true;
      CmVpn1Fragment_GeneratedInjector injector = ((CmVpn1Fragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
      CmVpn1Fragment fragment = UnsafeCasts.unsafeCast(this);
      injector.injectCmVpn1Fragment(fragment);
    }
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeOwnComponentContext();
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
        componentContext2 == null || FragmentComponentManager.findActivity(componentContext2) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    // The check above runs first, so a first attach passes with no wrapper and creates it now.
    initializeOwnComponentContext();
    inject();
  }
}
