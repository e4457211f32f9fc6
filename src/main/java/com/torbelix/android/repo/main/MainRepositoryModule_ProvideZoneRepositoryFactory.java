/*
 * Provides a ZoneRepository. get() resolves a ZoneDao and a CoroutineDispatcher, and
 * provideZoneRepository forwards both to MainRepositoryModule.INSTANCE, throwing if it returns
 * null. The static method serves callers that already have both values and need no providers.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.repo.main.dao.ZoneDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.IoDispatcher")
@DaggerGenerated
public final class MainRepositoryModule_ProvideZoneRepositoryFactory implements Factory<ZoneRepository> {
  /**
   * Holds the provider, not a DAO, so the DAO is obtained from it again on every get().
   */
  public final Provider<ZoneDao> zoneDaoProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public MainRepositoryModule_ProvideZoneRepositoryFactory(Provider<ZoneDao> zoneDaoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.zoneDaoProvider = zoneDaoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ZoneRepository get() {
    // The ZoneDao is resolved before the dispatcher.
    return provideZoneRepository(zoneDaoProvider.get(), dispatcherProvider.get());
  }

  public static MainRepositoryModule_ProvideZoneRepositoryFactory create(
      Provider<ZoneDao> zoneDaoProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new MainRepositoryModule_ProvideZoneRepositoryFactory(zoneDaoProvider, dispatcherProvider);
  }

  public static ZoneRepository provideZoneRepository(ZoneDao zoneDao,
      CoroutineDispatcher dispatcher) {
    // Returns the module's result only if it is non-null; otherwise it throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(MainRepositoryModule.INSTANCE.provideZoneRepository(zoneDao, dispatcher));
  }
}
