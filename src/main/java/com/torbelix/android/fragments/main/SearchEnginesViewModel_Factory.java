/*
 * Dagger Factory for SearchEnginesViewModel. The constructor keeps a Provider of SavedStateHandle,
 * and every get() fetches a handle and hands it to newInstance, which builds a new view model.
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
public final class SearchEnginesViewModel_Factory implements Factory<SearchEnginesViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * The provider is only stored here; nothing is fetched until get() runs, so construction does
   * not need a handle to exist yet.
   */
  public SearchEnginesViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SearchEnginesViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static SearchEnginesViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SearchEnginesViewModel_Factory(savedStateHandleProvider);
  }

  public static SearchEnginesViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new SearchEnginesViewModel(savedStateHandle);
  }
}
