/*
 * Adds dependency injection and a component-scoped context to the vault download-manager fragment.
 * Both onAttach overloads first build a wrapper around the host context and then call inject.
 * inject casts the fragment to a component holder and asks its component to fill the subclass's
 * fields. getContext and onGetLayoutInflater hand out wrapped contexts, so views inflated here
 * resolve through the fragment's component. The componentContext4 and injected4 fields make
 * wrapping and injection happen at most once per instance.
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

public abstract class Hilt_VaultDownloadManagerFragment extends VaultBaseFragment {

  /**
   * Built on first attach from the host context and never rebuilt, so a later attach reuses it.
   */
  public ContextWrapper componentContext4;

  /**
   * While false, getContext reports null whenever the fragment has no host context, instead of
   * returning the cached wrapper.
   */
  public boolean disableGetContextFix;

  public boolean injected4 = false;

  public Hilt_VaultDownloadManagerFragment() {
    super();
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext4;
  }

  public final void initializeComponentContext() {
    if (componentContext4 == null) {
      componentContext4 = FragmentComponentManager.createContextWrapper(super.getContext(), /* Hilt Fragment = */ this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void inject() {
    if (!injected4) {
      injected4 = true;
      ((VaultDownloadManagerFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectVaultDownloadManagerFragment(UnsafeCasts.<VaultDownloadManagerFragment>unsafeCast(this));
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
    ContextWrapper contextWrapper = componentContext4;
    // A cached wrapper must lead back to the same activity; reattaching to another activity makes
    // checkState throw.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

}
