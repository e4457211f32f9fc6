/*
 * Builds GlobalSettingsViewModel instances for Dagger: the factory holds a provider of
 * SavedStateHandle and, on each get, pulls a handle from it and passes it to the constructor
 * through newInstance.
 */
package com.torbelix.android.fragments.main.settings;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GlobalSettingsViewModel_Factory implements Factory<GlobalSettingsViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public GlobalSettingsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public GlobalSettingsViewModel get() {
    // Nothing is cached here, so two calls to get build two separate view models.
    return newInstance(savedStateHandleProvider.get());
  }

  public static GlobalSettingsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new GlobalSettingsViewModel_Factory(savedStateHandleProvider);
  }

  public static GlobalSettingsViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new GlobalSettingsViewModel(savedStateHandle);
  }
}
