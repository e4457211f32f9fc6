/*
 * Supplies a CardsDao. The MainDatabaseAccessor from the provider is passed through the static
 * cardsDao to MainDaoModule.INSTANCE, and a null result is rejected.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.amp.tiles.data.dao.CardsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.MainDaoModule.MainDbAccessor")
@DaggerGenerated
public final class MainDaoModule_CardsDaoFactory implements Factory<CardsDao> {
  public final Provider<MainDatabaseAccessor> accessorProvider;

  /**
   * Only stores the provider; nothing is resolved until get().
   */
  public MainDaoModule_CardsDaoFactory(Provider<MainDatabaseAccessor> accessorProvider) {
    this.accessorProvider = accessorProvider;
  }

  @Override
  public CardsDao get() {
    return cardsDao(accessorProvider.get());
  }

  public static MainDaoModule_CardsDaoFactory create(
      Provider<MainDatabaseAccessor> accessorProvider) {
    return new MainDaoModule_CardsDaoFactory(accessorProvider);
  }

  public static CardsDao cardsDao(MainDatabaseAccessor accessor) {
    // NullPointerException here if the module gives back null, so callers can rely on a non-null
    // CardsDao.
    return Preconditions.checkNotNullFromProvides(MainDaoModule.INSTANCE.cardsDao(accessor));
  }
}
