/*
 * Dagger Factory for VpnCenterDao. get() obtains a MainDatabaseAccessor from its provider and
 * passes it to the static vpnCenterDao, which calls MainDaoModule.INSTANCE.vpnCenterDao and throws
 * if that returns null.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.repo.main.dao.VpnCenterDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.MainDaoModule.MainDbAccessor")
@DaggerGenerated
public final class MainDaoModule_VpnCenterDaoFactory implements Factory<VpnCenterDao> {
  /**
   * Set once in the constructor and read on every get().
   */
  public final Provider<MainDatabaseAccessor> databaseAccessorProvider;

  public MainDaoModule_VpnCenterDaoFactory(Provider<MainDatabaseAccessor> databaseAccessorProvider) {
    this.databaseAccessorProvider = databaseAccessorProvider;
  }

  @Override
  public VpnCenterDao get() {
    return vpnCenterDao(databaseAccessorProvider.get());
  }

  public static MainDaoModule_VpnCenterDaoFactory create(
      Provider<MainDatabaseAccessor> databaseAccessorProvider) {
    // create does the same as the constructor: it wraps the given provider in a new factory.
    return new MainDaoModule_VpnCenterDaoFactory(databaseAccessorProvider);
  }

  public static VpnCenterDao vpnCenterDao(MainDatabaseAccessor databaseAccessor) {
    return Preconditions.checkNotNullFromProvides(MainDaoModule.INSTANCE.vpnCenterDao(databaseAccessor));
  }
}
