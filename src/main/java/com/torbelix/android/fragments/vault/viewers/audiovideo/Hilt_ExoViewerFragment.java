/*
 * Injects the audio/video viewer fragment and gives it a component-scoped context. On either
 * onAttach overload the host context is wrapped once, and then inject asks the component to fill
 * the subclass's fields. The component is found by casting the fragment to a component holder.
 * getContext returns the cached wrapper, and onGetLayoutInflater clones the inflater around a
 * fresh wrapper so inflated views see the same component. Here initializeComponentContext is
 * private, so subclasses cannot trigger wrapping themselves.
 */
package com.torbelix.android.fragments.vault.viewers.audiovideo;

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

public abstract class Hilt_ExoViewerFragment extends VaultBaseFragment {

  /**
   * Stays null until the first attach, or until a context request made while a host is present; it
   * is never reset afterwards.
   */
  public ContextWrapper componentContext6;

  /**
   * Read from the host once, together with the wrapper; it controls whether getContext hides the
   * wrapper after detach.
   */
  public boolean disableGetContextFix;

  public boolean injected6 = false;

  public Hilt_ExoViewerFragment() {
    super();
  }

  private void initializeComponentContext() {
    if (componentContext6 == null) {
      componentContext6 = FragmentComponentManager.createContextWrapper(super.getContext(), /* Hilt Fragment = */ this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // With no host and the fix enabled, null is returned instead of the wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext6;
  }

  @Override
  public final void inject() {
    if (!injected6) {
      injected6 = true;
      ((ExoViewerFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectExoViewerFragment(UnsafeCasts.<ExoViewerFragment>unsafeCast(this));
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
    ContextWrapper contextWrapper = componentContext6;
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

}
