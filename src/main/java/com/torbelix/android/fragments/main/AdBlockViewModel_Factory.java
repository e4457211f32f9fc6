/*
 * Builds AdBlockViewModel instances for injection: get takes a SavedStateHandle from the held
 * provider and passes it to newInstance, which calls the constructor.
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
public final class AdBlockViewModel_Factory implements Factory<AdBlockViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public AdBlockViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AdBlockViewModel get() {
    // The provider is asked on every call and nothing is cached here, so each get yields a new
    // view model.
    return newInstance(savedStateHandleProvider.get());
  }

  public static AdBlockViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AdBlockViewModel_Factory(savedStateHandleProvider);
  }

  /**
   * Static, so code already holding a handle can build the view model without a provider.
   */
  public static AdBlockViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new AdBlockViewModel(savedStateHandle);
  }
}
