/*
 * Hilt wiring for BrowserFragment on top of BrowserFragmentBase. On attach it builds its own
 * context wrapper from the base context, then injects through the fragment component's
 * BrowserFragment injector. The injected3 flag keeps injection to a single run, even though both
 * onAttach overloads reach it. inject() is final and does not call super, so for this instance it
 * replaces any inherited injector. getContext() and the layout inflater hand out wrapped contexts,
 * so lookups and inflated views see the fragment's component.
 */
package com.torbelix.android.fragments.main;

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

/**
 * Hilt layer of BrowserFragment, over the browser bases; it injects the fields BrowserFragment_MembersInjector
 * lists.
 */
public abstract class Hilt_BrowserFragment extends BrowserFragmentBase {
  /**
   * Built on first need from super.getContext() and kept afterwards; a later attach checks it
   * against the new activity.
   */
  public ContextWrapper componentContext3;

  public boolean contextFixDisabled3;

  public boolean injected3 = false;

  /**
   * Private, so a subclass method of the same name does not override it; each layer fills its own
   * wrapper.
   */
  private void initializeComponentContext() {
    if (componentContext3 == null) {
      componentContext3 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled3 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Once detached, the base context is null, so null comes back even while a wrapper is cached,
    // unless the context fix is disabled.
    if (super.getContext() == null && !contextFixDisabled3) {
      return null;
    }
    initializeComponentContext();
    return componentContext3;
  }

  @Override
  public final void inject() {
    if (!injected3) {
      // Set before injecting, so the second onAttach overload or a nested call finds it true and
      // does not inject again.
      injected3 = true;
      ((BrowserFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBrowserFragment(UnsafeCasts.<BrowserFragment>unsafeCast(this));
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
    // Wraps whatever inflater the superclass layers return, so views inflated from the clone
    // resolve through this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext3;
    // A wrapper from an earlier attach must lead to this same activity; a fragment reattached to a
    // different activity fails the state check here.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
