/*
 * Base for VaultMainFragment, layered on VaultBaseFragment, that builds a component context and
 * injects the fragment on attach. It keeps its own wrapper, fix flag and injected marker, separate
 * from the fields of the same purpose inherited through the vault base. Its final inject overrides
 * the vault base's, so injection runs through the VaultMainFragment entry point. The onAttach
 * overloads build the wrapper and then inject, at most once per instance.
 */
package com.torbelix.android.fragments.vault;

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

public abstract class Hilt_VaultMainFragment extends VaultBaseFragment {
  /**
   * Kept apart from the inherited componentContext, so this class's wrapper state does not share
   * storage with the parent's.
   */
  public ContextWrapper componentContext3;

  public boolean contextFixDisabled2;

  public boolean injected3 = false;

  @Override
  public Context getContext() {
    // Returns null while super.getContext() is null, unless this class's own fix flag was found
    // disabled.
    if (super.getContext() == null && !contextFixDisabled2) {
      return null;
    }
    initializeComponentContext();
    return componentContext3;
  }

  public final void initializeComponentContext() {
    // Built once, from whatever super.getContext() yields at the first call.
    if (componentContext3 == null) {
      componentContext3 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void inject() {
    if (!injected3) {
      // Uses this class's own marker, so the inherited injected field does not affect this check.
      injected3 = true;
      ((VaultMainFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectVaultMainFragment(UnsafeCasts.<VaultMainFragment>unsafeCast(this));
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
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext3;
    // Checks this class's own wrapper: a re-attach to a different activity than the one it was
    // built for throws.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
