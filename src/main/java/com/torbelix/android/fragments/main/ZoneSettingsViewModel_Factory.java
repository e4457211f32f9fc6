/*
 * Builds ZoneSettingsViewModel instances from four providers: a SavedStateHandle and three
 * repositories. get() takes one value from each provider in constructor-parameter order and passes
 * them to newInstance(), which only calls the constructor. create() wraps the providers in a new
 * factory. Only providers are kept, so every get() call yields a fresh view model and queries each
 * provider again.
 */
package com.torbelix.android.fragments.main;

import androidx.lifecycle.SavedStateHandle;

import com.torbelix.android.repo.main.ZoneRepository;
import com.torbelix.android.repo.props.GlobalPropsRepository;
import com.torbelix.android.repo.props.PrefPropsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ZoneSettingsViewModel_Factory implements Factory<ZoneSettingsViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<PrefPropsRepository> prefPropsRepositoryProvider;

  public final Provider<GlobalPropsRepository> globalPropsRepositoryProvider;

  public final Provider<ZoneRepository> zoneRepositoryProvider;

  public ZoneSettingsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PrefPropsRepository> prefPropsRepositoryProvider,
      Provider<GlobalPropsRepository> globalPropsRepositoryProvider,
      Provider<ZoneRepository> zoneRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.prefPropsRepositoryProvider = prefPropsRepositoryProvider;
    this.globalPropsRepositoryProvider = globalPropsRepositoryProvider;
    this.zoneRepositoryProvider = zoneRepositoryProvider;
  }

  @Override
  public ZoneSettingsViewModel get() {
    // Providers are asked left to right in argument order. If one of them throws, the constructor
    // never runs and no view model is made.
    return newInstance(savedStateHandleProvider.get(), prefPropsRepositoryProvider.get(), globalPropsRepositoryProvider.get(), zoneRepositoryProvider.get());
  }

  public static ZoneSettingsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PrefPropsRepository> prefPropsRepositoryProvider,
      Provider<GlobalPropsRepository> globalPropsRepositoryProvider,
      Provider<ZoneRepository> zoneRepositoryProvider) {
    return new ZoneSettingsViewModel_Factory(savedStateHandleProvider, prefPropsRepositoryProvider, globalPropsRepositoryProvider, zoneRepositoryProvider);
  }

  /**
   * Kept static so that code already holding the four values can build the view model without any
   * provider. The values go straight to the constructor with no checks here.
   */
  public static ZoneSettingsViewModel newInstance(SavedStateHandle savedStateHandle,
      PrefPropsRepository prefPropsRepository, GlobalPropsRepository globalPropsRepository,
      ZoneRepository zoneRepository) {
    return new ZoneSettingsViewModel(savedStateHandle, prefPropsRepository, globalPropsRepository, zoneRepository);
  }
}
