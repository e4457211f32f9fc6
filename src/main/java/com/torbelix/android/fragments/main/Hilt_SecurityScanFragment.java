/*
 * Injects SecurityScanFragment, whose base is SPCFragment, when it attaches. The first attach
 * wraps the host context and stores the context-fix flag, then inject casts this object to a
 * component holder and hands the instance to SecurityScanFragment_GeneratedInjector. getContext
 * and onGetLayoutInflater return that wrapped context, and the guards keep both steps to one run
 * per instance.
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

public abstract class Hilt_SecurityScanFragment extends SPCFragment {
  /**
   * Null before attach, then the wrapped host context reused for every getContext call.
   */
  public ContextWrapper componentContext;

  /**
   * Read with the wrapper; controls whether getContext returns that wrapper after detach.
   */
  public boolean contextFixDisabled;

  public boolean injected = false;

  /**
   * A null host context gives null while the flag is false; otherwise the wrapper is returned,
   * created if missing.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void inject() {
    if (!injected) {
      // Flag set first, so injection runs once even when both onAttach overloads are called.
      injected = true;
      ((SecurityScanFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSecurityScanFragment(UnsafeCasts.<SecurityScanFragment>unsafeCast(this));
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
    // Re-creates the parent's inflater over a wrapper bound to this fragment, so views reach its
    // component.
    LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
    return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
  }

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws when the fragment attaches to another activity while its wrapper still holds the
    // previous one.
    Preconditions.checkState(componentContext == null ||
        FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
