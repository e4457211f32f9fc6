/*
 * Hooks BrowserMenuFragment, a NavigableBottomSheetFragment, into Hilt. It owns its
 * FragmentComponentManager, created lazily under a lock and exposed through generatedComponent.
 * Each onAttach overload builds the wrapped context once and then injects fields once, guarded by
 * injected. getContext returns the wrapper. Inflation and default view-model creation are routed
 * through wrappers tied to the component.
 */
package com.torbelix.android.fragments.main;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.torbelix.android.fragments.dialogs.NavigableBottomSheetFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BrowserMenuFragment extends NavigableBottomSheetFragment implements GeneratedComponentManagerHolder {
  public ContextWrapper contextWrapper;

  public boolean fragmentGetContextFixDisabled;

  /**
   * Volatile so the unlocked null check in componentManager sees a fully built manager published
   * by another thread.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * Dedicated lock object used only by componentManager, so it does not contend with other locking
   * on this fragment.
   */
  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Delegates to the lazily created manager. The first call builds the component for this
    // fragment.
    return componentManager().generatedComponent();
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Fails if this fragment is reattached to a different activity. The wrapper is built once and
    // would otherwise keep the first activity.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    // Injection is inlined here rather than in a shared inject method. The flag still ensures that
    // both onAttach overloads together inject only once.
    if (!injected) {
      injected = true;
      ((BrowserMenuFragment_GeneratedInjector) this.generatedComponent()).injectBrowserMenuFragment(UnsafeCasts.<BrowserMenuFragment>unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((BrowserMenuFragment_GeneratedInjector) this.generatedComponent()).injectBrowserMenuFragment(UnsafeCasts.<BrowserMenuFragment>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null while detached unless the context-derived flag disables the fix. In that case
    // the wrapper keeps being returned after detach.
    if (super.getContext() == null && !fragmentGetContextFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  public final void initializeComponentContext() {
    // Both the wrapper and the flag are fixed on the first call and reused afterwards.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone keeps the parent inflater's settings but uses a context linked to this fragment's
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the outer test skips the lock once built, and the inner test stops
    // two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass's default factory so models requested through this fragment can be
    // built by Hilt. Other models fall back to the wrapped default.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
