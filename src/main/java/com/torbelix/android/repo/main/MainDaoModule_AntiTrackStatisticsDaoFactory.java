/*
 * Hands out AntiTrackStatisticsDao objects. get() asks the accessor provider for a
 * MainDatabaseAccessor and delegates to the static antiTrackStatisticsDao, which forwards it to
 * MainDaoModule.INSTANCE and null-checks the result.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.privacystatistics.antitrack.AntiTrackStatisticsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.MainDaoModule.MainDbAccessor")
@DaggerGenerated
public final class MainDaoModule_AntiTrackStatisticsDaoFactory implements Factory<AntiTrackStatisticsDao> {
  public final Provider<MainDatabaseAccessor> accessorProvider;

  public MainDaoModule_AntiTrackStatisticsDaoFactory(
      Provider<MainDatabaseAccessor> accessorProvider) {
    this.accessorProvider = accessorProvider;
  }

  @Override
  public AntiTrackStatisticsDao get() {
    return antiTrackStatisticsDao(accessorProvider.get());
  }

  /**
   * Static alternative to the constructor that builds the same factory around the given provider;
   * it does no extra checks.
   */
  public static MainDaoModule_AntiTrackStatisticsDaoFactory create(
      Provider<MainDatabaseAccessor> accessorProvider) {
    return new MainDaoModule_AntiTrackStatisticsDaoFactory(accessorProvider);
  }

  public static AntiTrackStatisticsDao antiTrackStatisticsDao(MainDatabaseAccessor accessor) {
    // A null return from the module throws NullPointerException here rather than leaking out as a
    // null DAO.
    return Preconditions.checkNotNullFromProvides(MainDaoModule.INSTANCE.antiTrackStatisticsDao(accessor));
  }
}
