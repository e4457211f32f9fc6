/*
 * Builds CardsRepository objects for Dagger. get() takes a CardsDao and a CoroutineDispatcher from
 * the two stored providers and passes them to newInstance, which only calls the constructor. The
 * annotations record Singleton scope and the IoDispatcher qualifier used by a dependency.
 */
package com.torbelix.android.amp.tiles.data.repository;

import com.torbelix.android.amp.tiles.data.dao.CardsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.IoDispatcher")
@DaggerGenerated
public final class CardsRepository_Factory implements Factory<CardsRepository> {
  public final Provider<CardsDao> daoProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public CardsRepository_Factory(Provider<CardsDao> daoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.daoProvider = daoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CardsRepository get() {
    // Nothing is cached here. Each call fetches both dependencies again and builds a new
    // repository.
    return newInstance(daoProvider.get(), dispatcherProvider.get());
  }

  public static CardsRepository_Factory create(Provider<CardsDao> daoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CardsRepository_Factory(daoProvider, dispatcherProvider);
  }

  public static CardsRepository newInstance(CardsDao dao, CoroutineDispatcher dispatcher) {
    return new CardsRepository(dao, dispatcher);
  }
}
