/*
 * This is the Hilt base class for WebShieldFragment. It wraps the fragment's context in a
 * component-aware ContextWrapper and asks the fragment component to inject the fragment's members
 * once the fragment attaches. Both onAttach overloads first build the wrapper and then inject.
 * They share three fields: the wrapper, the getContext-fix flag and the injected flag, and each is
 * set only on the first pass. getContext and onGetLayoutInflater hand out the wrapped context, so
 * lookups made through them reach this fragment's component.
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

/** Base class for <code>com.torbelix.android.fragments.main.settings.WebShieldFragment</code>. */
public abstract class Hilt_WebShieldFragment extends AMainFragment {

  /**
   * Set before the entry point is called, so any later inject call, such as the second onAttach
   * overload, returns at once instead of injecting again.
   */
  public boolean injected = false;

  @Override
  public Context getContext() {
    // With no host context this returns null, unless the fix was recorded as disabled. In that
    // case the wrapper built earlier, if any, is returned instead. Until the wrapper is first
    // built the flag keeps its default of false.
    if (super.getContext() == null && !fragmentGetContextFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return componentContextWrapper;
  }

  /**
   * Creates the component {@link ContextWrapper} once and records whether the getContext fix is
   * disabled.
   */
  public final void initializeComponentContext() {
    // The wrapper and the flag both come from whatever base context exists on the first call and
    // are kept after that.
    if (componentContextWrapper == null) {
      componentContextWrapper =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void inject() {
    if (!injected) {
      injected = true;
      ((WebShieldFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent())
          .injectWebShieldFragment(UnsafeCasts.<WebShieldFragment>unsafeCast(this));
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
    // Views inflated through the cloned inflater see a context wrapped around this fragment rather
    // than only the host's.
    return inflater
            .cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContextWrapper;
    // This is true when no wrapper exists yet or the wrapper's activity is the one now attaching.
    // Attaching to a different activity makes checkState fail.
    boolean hasWrapper = contextWrapper == null || FragmentComponentManager.findActivity(
            contextWrapper) == activity;
    Preconditions.checkState(hasWrapper,
            "onAttach called multiple times with different Context! "
                    + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  public ContextWrapper componentContextWrapper;
  public boolean fragmentGetContextFixDisabled;
}
