/*
 * Builds MainContentViewModel instances for injection: get takes a SavedStateHandle from the held
 * provider and passes it to newInstance, which calls the constructor.
 */
package com.torbelix.android.foreground;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainContentViewModel_Factory implements Factory<MainContentViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public MainContentViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public MainContentViewModel get() {
    // The provider is asked on every call and nothing is cached here, so each get yields a new
    // view model.
    return newInstance(savedStateHandleProvider.get());
  }

  public static MainContentViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new MainContentViewModel_Factory(savedStateHandleProvider);
  }

  /**
   * Static, so code already holding a handle can build the view model without a provider.
   */
  public static MainContentViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new MainContentViewModel(savedStateHandle);
  }
}
