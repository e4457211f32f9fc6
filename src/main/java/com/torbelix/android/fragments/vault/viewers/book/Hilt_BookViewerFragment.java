/*
 * Wires dependency injection into the book viewer fragment. When the fragment is attached through
 * either onAttach overload, it wraps the host context once and then calls inject. inject reaches
 * the fragment's component by casting the fragment to a component holder and injects the subclass.
 * getContext returns the wrapper and onGetLayoutInflater builds one around the inflater, so
 * inflated views resolve dependencies through this fragment. componentContext7 and injected7 keep
 * both steps to a single run.
 */
package com.torbelix.android.fragments.vault.viewers.book;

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

public abstract class Hilt_BookViewerFragment extends VaultBaseFragment {

  public ContextWrapper componentContext7;

  /**
   * Taken from the host when the wrapper is made. While it is false, getContext mirrors detachment
   * by returning null.
   */
  public boolean disableGetContextFix;

  public boolean injected7 = false;

  public Hilt_BookViewerFragment() {
    super();
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext7;
  }

  public final void initializeComponentContext() {
    if (componentContext7 == null) {
      componentContext7 = FragmentComponentManager.createContextWrapper(super.getContext(), /* Hilt Fragment = */ this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void inject() {
    // Both onAttach overloads can run for one attach, so this flag keeps injection to a single
    // pass.
    if (!injected7) {
      injected7 = true;
      ((BookViewerFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBookViewerFragment(UnsafeCasts.<BookViewerFragment>unsafeCast(this));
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
    ContextWrapper contextWrapper = componentContext7;
    // Throws if the cached wrapper points to a different activity than the one now attaching.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

}
