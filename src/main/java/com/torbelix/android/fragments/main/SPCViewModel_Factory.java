/*
 * Dagger Factory for SPCViewModel. It keeps a Provider of SavedStateHandle, and get() fetches a
 * handle and passes it through newInstance to the constructor, producing a new view model on each
 * call.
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
public final class SPCViewModel_Factory implements Factory<SPCViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public SPCViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SPCViewModel get() {
    // No view model is cached here; each call constructs another one around the handle just
    // obtained.
    return newInstance(savedStateHandleProvider.get());
  }

  public static SPCViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SPCViewModel_Factory(savedStateHandleProvider);
  }

  public static SPCViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new SPCViewModel(savedStateHandle);
  }
}
