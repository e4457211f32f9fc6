/*
 * Supplies a RealIpStatisticsDao through Dagger's Factory interface. get() asks the stored
 * provider for a MainDatabaseAccessor and passes it to the static realIpStatisticsDao method,
 * which calls MainDaoModule.INSTANCE and rejects a null result.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.privacystatistics.realip.RealIpStatisticsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.MainDaoModule.MainDbAccessor")
@DaggerGenerated
public final class MainDaoModule_RealIpStatisticsDaoFactory implements Factory<RealIpStatisticsDao> {
  /**
   * Resolved again on each get(), because the factory keeps no DAO of its own.
   */
  public final Provider<MainDatabaseAccessor> databaseAccessorProvider;

  public MainDaoModule_RealIpStatisticsDaoFactory(
      Provider<MainDatabaseAccessor> databaseAccessorProvider) {
    this.databaseAccessorProvider = databaseAccessorProvider;
  }

  @Override
  public RealIpStatisticsDao get() {
    return realIpStatisticsDao(databaseAccessorProvider.get());
  }

  public static MainDaoModule_RealIpStatisticsDaoFactory create(
      Provider<MainDatabaseAccessor> databaseAccessorProvider) {
    return new MainDaoModule_RealIpStatisticsDaoFactory(databaseAccessorProvider);
  }

  public static RealIpStatisticsDao realIpStatisticsDao(MainDatabaseAccessor databaseAccessor) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // this method never hands back a null DAO.
    return Preconditions.checkNotNullFromProvides(MainDaoModule.INSTANCE.realIpStatisticsDao(databaseAccessor));
  }
}
