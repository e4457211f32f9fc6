/*
 * Builds LocationSelectorViewModel instances for Dagger. The factory holds a Provider of
 * SavedStateHandle, and each get() call takes a handle from it and passes it through newInstance
 * to the constructor, so every call yields a new view model.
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
public final class LocationSelectorViewModel_Factory implements Factory<LocationSelectorViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public LocationSelectorViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public LocationSelectorViewModel get() {
    // A handle is fetched from the provider on each call, and no view model is kept here, so
    // repeated calls build separate instances.
    return newInstance(savedStateHandleProvider.get());
  }

  public static LocationSelectorViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new LocationSelectorViewModel_Factory(savedStateHandleProvider);
  }

  public static LocationSelectorViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new LocationSelectorViewModel(savedStateHandle);
  }
}
