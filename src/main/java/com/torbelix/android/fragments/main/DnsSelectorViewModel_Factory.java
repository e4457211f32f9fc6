/*
 * Builds DnsSelectorViewModel instances for Dagger. get fetches a SavedStateHandle from the held
 * provider and passes it to newInstance, which calls the constructor. Every get creates a new
 * model. The static create and newInstance let callers build the factory or a model directly.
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
public final class DnsSelectorViewModel_Factory implements Factory<DnsSelectorViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public DnsSelectorViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public DnsSelectorViewModel get() {
    // The handle is fetched on each call rather than once at construction. Each model therefore
    // gets whatever the provider yields at that moment.
    return newInstance(savedStateHandleProvider.get());
  }

  public static DnsSelectorViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new DnsSelectorViewModel_Factory(savedStateHandleProvider);
  }

  public static DnsSelectorViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new DnsSelectorViewModel(savedStateHandle);
  }
}
