/*
 * Produces a VpnDataStatisticsDao on each get() call. It resolves a MainDatabaseAccessor from the
 * stored provider and hands it to MainDaoModule.INSTANCE through the static vpnDataStatisticsDao
 * method, which rejects null.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.privacystatistics.vpn.VpnDataStatisticsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.MainDaoModule.MainDbAccessor")
@DaggerGenerated
public final class MainDaoModule_VpnDataStatisticsDaoFactory implements Factory<VpnDataStatisticsDao> {
  public final Provider<MainDatabaseAccessor> databaseAccessorProvider;

  public MainDaoModule_VpnDataStatisticsDaoFactory(
      Provider<MainDatabaseAccessor> databaseAccessorProvider) {
    this.databaseAccessorProvider = databaseAccessorProvider;
  }

  @Override
  public VpnDataStatisticsDao get() {
    // Each call goes back to the provider, so the DAO is built from whatever accessor the provider
    // returns at that moment.
    return vpnDataStatisticsDao(databaseAccessorProvider.get());
  }

  public static MainDaoModule_VpnDataStatisticsDaoFactory create(
      Provider<MainDatabaseAccessor> databaseAccessorProvider) {
    return new MainDaoModule_VpnDataStatisticsDaoFactory(databaseAccessorProvider);
  }

  public static VpnDataStatisticsDao vpnDataStatisticsDao(MainDatabaseAccessor databaseAccessor) {
    // A null DAO from the module surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(MainDaoModule.INSTANCE.vpnDataStatisticsDao(databaseAccessor));
  }
}
