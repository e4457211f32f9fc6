/*
 * This is the Hilt base class for MyAccountFragment, and it follows the same attach-time sequence
 * as the other fragment bases. On attach it creates one ContextWrapper tied to this fragment's
 * component, records the getContext-fix flag, and calls the MyAccountFragment entry point exactly
 * once. getContext returns that wrapper, and onGetLayoutInflater clones the inflater around a
 * fresh wrapper. The injected, componentContextWrapper and fragmentGetContextFixDisabled fields
 * carry state between these calls.
 */
package com.torbelix.android.fragments.main.settings.myaccount;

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

/** Base class for <code>com.torbelix.android.fragments.main.settings.myaccount.MyAccountFragment</code>. */
public abstract class Hilt_MyAccountFragment extends AMainFragment {

  /**
   * Guards inject so that running both onAttach overloads, or attaching again, does not inject the
   * members a second time.
   */
  public boolean injected = false;

  @Override
  public Context getContext() {
    // If the base context is null and the fix was not recorded as disabled, the method returns
    // null. When the fix is disabled it falls through and hands back the stored wrapper.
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
    // Only the first call creates the wrapper and reads the flag; later calls keep both unchanged.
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
      ((MyAccountFragment_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent())
          .injectMyAccountFragment(UnsafeCasts.<MyAccountFragment>unsafeCast(this));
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
    // Inflating with this clone gives views a context that wraps the fragment, so they can reach
    // its component.
    return inflater
            .cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContextWrapper;
    // This passes when nothing is wrapped yet or the wrapped activity matches the one attaching;
    // otherwise checkState rejects reuse under another activity.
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
