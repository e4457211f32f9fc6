/*
 * Gives the vault download-settings fragment a component-scoped context and injects its fields on
 * attach. Each onAttach overload builds the wrapper first and then calls inject, which finds its
 * component through the fragment itself cast to a component holder. getContext returns that
 * wrapper, and onGetLayoutInflater clones the inflater around a wrapper too, so inflated views use
 * the fragment's component. The wrapper and the injected5 flag are set once, and repeated attaches
 * skip both steps.
 */
package com.torbelix.android.fragments.vault.downloads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import com.torbelix.android.fragments.vault.VaultBaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VaultDownloadSettingsFragment extends VaultBaseFragment {

  /**
   * Created lazily from super.getContext() and never cleared, so it survives detach.
   */
  public ContextWrapper componentContext5;

  public boolean disableGetContextFix;

  public boolean injected5 = false;

  public Hilt_VaultDownloadSettingsFragment() {
    super();
  }

  @Override
  public Context getContext() {
    // When detached with the fix on, return null rather than a wrapper around an old host.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext5;
  }

  public final void initializeComponentContext() {
    if (componentContext5 == null) {
      componentContext5 = FragmentComponentManager.createContextWrapper(super.getContext(), /* Hilt Fragment = */ this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void inject() {
    if (!injected5) {
      // Set before the injector call, so a nested call to inject does nothing.
      injected5 = true;
      ((VaultDownloadSettingsFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectVaultDownloadSettingsFragment(UnsafeCasts.<VaultDownloadSettingsFragment>unsafeCast(this));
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
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, /* Hilt Fragment = */ this));
  }

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext5;
    // Rejects attaching to an activity other than the one the cached wrapper belongs to.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

}
