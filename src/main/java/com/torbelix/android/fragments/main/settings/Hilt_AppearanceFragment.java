/*
 * Connects AppearanceFragment to Hilt by building a component-aware context wrapper on attach and
 * injecting fields through AppearanceFragment_GeneratedInjector. Either onAttach overload sets up
 * the wrapper before injecting, getContext and onGetLayoutInflater expose the wrapper instead of
 * the host context, and the injected flag keeps injection to one pass per instance.
 */
package com.torbelix.android.fragments.main.settings;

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

public abstract class Hilt_AppearanceFragment extends AMainFragment {
  public ContextWrapper componentContext;

  public boolean contextFixDisabled;

  public boolean injected = false;

  @Override
  public Context getContext() {
    // If contextFixDisabled is true, this branch is skipped after the base context goes away, and
    // the wrapper built earlier is returned instead of null.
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
      // Flipped before the component call, so a repeated onAttach, such as both overloads running
      // for one attach, returns at once.
      injected = true;
      ((AppearanceFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAppearanceFragment(UnsafeCasts.<AppearanceFragment>unsafeCast(this));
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
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    boolean isFragmentComponentManager = wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity;
    // Fails with the given message when the wrapper's activity differs from the one now attaching,
    // so a fragment kept across activities does not reuse the old wrapper.
    Preconditions.checkState(isFragmentComponentManager, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
