/*
 * Gives BrowserDialogFragment Hilt injection and a context that leads to the fragment component.
 * Either onAttach overload wraps the host context once and injects the fragment through
 * BrowserDialogFragment_GeneratedInjector, guarded by the injected flag. getContext and
 * onGetLayoutInflater then hand out wrappers, so callers and inflated views can reach the
 * component.
 */
package com.torbelix.android.activities.modal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BrowserDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Set once by initializeComponentContext and never reset in this class; onAttach(Activity)
   * compares the activity it wraps with each new host.
   */
  public ContextWrapper contextWrapper;

  /**
   * Read when the wrapper is created; if true, getContext still returns the wrapper after the host
   * context is gone.
   */
  public boolean contextWrapperFixDisabled;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that Hilt view models can be created.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  // Lazily wraps the host context so that the fragment component can be reached from it.
  public final void initializeComponentContext() {
    // Only the first call wraps the context; later calls keep the existing wrapper and flag.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextWrapperFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    final ContextWrapper wrapperContext = contextWrapper;
    // A fragment whose wrapper belongs to a different activity, such as a retained instance
    // attached again, fails this check before injection.
    Preconditions.checkState(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((BrowserDialogFragment_GeneratedInjector) generatedComponent()).injectBrowserDialogFragment(UnsafeCasts.<BrowserDialogFragment>unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // This is the same single injection as in the Activity overload; whichever onAttach runs first
    // performs it.
    if (!injected) {
      injected = true;
      ((BrowserDialogFragment_GeneratedInjector) generatedComponent()).injectBrowserDialogFragment(UnsafeCasts.<BrowserDialogFragment>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // With no host context and the fix active, null is returned instead of a stale wrapper.
    if (super.getContext() == null && !contextWrapperFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated with the clone get a context wrapper around the inflater, which ties them to
    // this fragment's component.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
