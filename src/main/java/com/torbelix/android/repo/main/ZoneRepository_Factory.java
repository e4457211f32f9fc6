/*
 * Builds ZoneRepository instances from a zone DAO provider and a coroutine dispatcher provider.
 * create captures the providers, and get resolves both on every call and passes them to
 * newInstance, which calls the constructor. Nothing is cached in this class, so repeated get calls
 * construct separate repositories.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.repo.main.dao.ZoneDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.IoDispatcher")
@DaggerGenerated
public final class ZoneRepository_Factory implements Factory<ZoneRepository> {
  public final Provider<ZoneDao> zoneDaoProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public ZoneRepository_Factory(Provider<ZoneDao> zoneDaoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.zoneDaoProvider = zoneDaoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ZoneRepository get() {
    // The DAO is obtained before the dispatcher, following the constructor's parameter order.
    return newInstance(zoneDaoProvider.get(), dispatcherProvider.get());
  }

  public static ZoneRepository_Factory create(Provider<ZoneDao> zoneDaoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ZoneRepository_Factory(zoneDaoProvider, dispatcherProvider);
  }

  public static ZoneRepository newInstance(ZoneDao zoneDao, CoroutineDispatcher dispatcher) {
    return new ZoneRepository(zoneDao, dispatcher);
  }
}
