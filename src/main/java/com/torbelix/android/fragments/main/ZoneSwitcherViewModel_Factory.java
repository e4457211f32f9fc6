/*
 * Creates ZoneSwitcherViewModel objects from a single SavedStateHandle provider. create() only
 * wraps the provider in a new factory. get() fetches a handle and passes it to newInstance(),
 * which calls the constructor, so no view model is cached here.
 */
package com.torbelix.android.fragments.main;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ZoneSwitcherViewModel_Factory implements Factory<ZoneSwitcherViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public ZoneSwitcherViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ZoneSwitcherViewModel get() {
    // One handle is fetched per view model, so two get() calls ask the provider twice.
    return newInstance(savedStateHandleProvider.get());
  }

  public static ZoneSwitcherViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ZoneSwitcherViewModel_Factory(savedStateHandleProvider);
  }

  public static ZoneSwitcherViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new ZoneSwitcherViewModel(savedStateHandle);
  }
}
