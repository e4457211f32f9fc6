/*
 * Connects a PasswordManagerFragment to Hilt. On attach it builds one wrapped context, then
 * injects fields once through PasswordManagerFragment_GeneratedInjector. getContext and
 * onGetLayoutInflater return that wrapper, so lookups from the fragment and from its views reach
 * its component.
 */
package com.torbelix.android.fragments.main.passwordmanager;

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

public abstract class Hilt_PasswordManagerFragment extends AMainFragment {
  /**
   * Created lazily by initializeComponentContext and reused afterwards; onAttach(Activity)
   * compares it with the incoming activity.
   */
  public ContextWrapper componentContext;
  /**
   * Read by getContext; it defaults to false until initializeComponentContext has set it.
   */
  public boolean contextFixDisabled;
  /**
   * Set before injecting, so when both onAttach overloads run for one attach, injection happens
   * once.
   */
  public boolean injected = false;

  @Override
  public Context getContext() {
    // With no host context (before attach, after detach), null is returned unless the fix is
    // disabled, in which case the cached wrapper is returned.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  public final void initializeComponentContext() {
    // Only the first call creates the wrapper; later calls return early and keep it.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void inject() {
    if (!injected) {
      // Both casts are unchecked here and throw ClassCastException if this object is not a
      // GeneratedComponentManagerHolder and a PasswordManagerFragment.
      injected = true;
      ((PasswordManagerFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPasswordManagerFragment((PasswordManagerFragment) UnsafeCasts.unsafeCast(this));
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
    // The cloned inflater's context is a wrapper tied to this fragment, so inflated views can
    // reach the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails when a wrapper already exists for another activity, because the cached wrapper would
    // still point at the old one.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
