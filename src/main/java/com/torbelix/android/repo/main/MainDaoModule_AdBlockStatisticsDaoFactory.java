/*
 * Builds an AdBlockStatisticsDao for injection. get() resolves a MainDatabaseAccessor from its
 * provider and passes it to the static adBlockStatisticsDao, which calls MainDaoModule.INSTANCE
 * and rejects a null result. The factory holds no cached DAO, so every get() asks the module
 * again.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.privacystatistics.adblock.AdBlockStatisticsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope and the MainDbAccessor qualifier are recorded here only as metadata; nothing in
 * this class enforces either one.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.MainDaoModule.MainDbAccessor")
@DaggerGenerated
public final class MainDaoModule_AdBlockStatisticsDaoFactory implements Factory<AdBlockStatisticsDao> {
  public final Provider<MainDatabaseAccessor> accessorProvider;

  public MainDaoModule_AdBlockStatisticsDaoFactory(
      Provider<MainDatabaseAccessor> accessorProvider) {
    this.accessorProvider = accessorProvider;
  }

  @Override
  public AdBlockStatisticsDao get() {
    return adBlockStatisticsDao(accessorProvider.get());
  }

  public static MainDaoModule_AdBlockStatisticsDaoFactory create(
      Provider<MainDatabaseAccessor> accessorProvider) {
    return new MainDaoModule_AdBlockStatisticsDaoFactory(accessorProvider);
  }

  public static AdBlockStatisticsDao adBlockStatisticsDao(MainDatabaseAccessor accessor) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so a
    // caller never receives a null DAO.
    return Preconditions.checkNotNullFromProvides(MainDaoModule.INSTANCE.adBlockStatisticsDao(accessor));
  }
}
