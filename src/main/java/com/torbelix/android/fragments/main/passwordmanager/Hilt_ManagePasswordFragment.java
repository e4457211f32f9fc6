/*
 * Connects a ManagePasswordFragment to Hilt. On attach it builds one wrapped context, then runs
 * field injection once through the fragment component's ManagePasswordFragment_GeneratedInjector.
 * getContext and onGetLayoutInflater hand out that wrapper, so lookups from the fragment and from
 * its inflated views reach its component.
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

public abstract class Hilt_ManagePasswordFragment extends AMainFragment {
  /**
   * Created lazily by initializeComponentContext and reused from then on; onAttach(Activity)
   * checks it against the new activity.
   */
  public ContextWrapper componentContext;
  /**
   * Read by getContext; it stays false until initializeComponentContext has run.
   */
  public boolean contextFixDisabled;
  /**
   * Set before the injector call, so a second onAttach callback in the same attach does not inject
   * again.
   */
  public boolean injected = false;

  @Override
  public Context getContext() {
    // Before attach or after detach the host context is null. Unless the fix flag is set, null is
    // returned rather than the stale cached wrapper.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  public final void initializeComponentContext() {
    // Only the first call creates the wrapper; later calls keep the existing one even if the host
    // context has changed.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void inject() {
    if (!injected) {
      // The casts throw ClassCastException if this object is not also a
      // GeneratedComponentManagerHolder and a ManagePasswordFragment.
      injected = true;
      ((ManagePasswordFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectManagePasswordFragment((ManagePasswordFragment) UnsafeCasts.unsafeCast(this));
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
    // The clone carries a wrapper around the inflater, so views inflated here can resolve this
    // fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails if a wrapper already exists for a different activity, which would mean the fragment
    // was kept across activities.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
