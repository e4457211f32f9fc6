/*
 * Dagger Factory for PinViewModel. It keeps a Provider of SavedStateHandle, and each get() takes a
 * handle from it and hands it to newInstance, which calls the constructor, giving a new view model
 * per call.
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
public final class PinViewModel_Factory implements Factory<PinViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public PinViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public PinViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static PinViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new PinViewModel_Factory(savedStateHandleProvider);
  }

  /**
   * Being static, this can be called with an existing handle without any factory instance or
   * provider.
   */
  public static PinViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new PinViewModel(savedStateHandle);
  }
}
