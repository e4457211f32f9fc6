/*
 * Dagger factory for CmPageViewModel: each get call pulls a SavedStateHandle from the provider and
 * builds a new view model with it, so nothing is cached here.
 */
package com.torbelix.android.fragments.main.cm;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CmPageViewModel_Factory implements Factory<CmPageViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public CmPageViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public CmPageViewModel get() {
    // A fresh provider lookup and a new instance on every call; any reuse is left to whoever calls
    // get.
    return newInstance(savedStateHandleProvider.get());
  }

  public static CmPageViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider) {
    return new CmPageViewModel_Factory(savedStateHandleProvider);
  }

  /**
   * Builds the view model directly from a handle, with no provider.
   */
  public static CmPageViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new CmPageViewModel(savedStateHandle);
  }
}
