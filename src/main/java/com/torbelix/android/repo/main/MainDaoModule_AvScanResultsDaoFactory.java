/*
 * Gives out an AvScanResultDao. get() resolves a MainDatabaseAccessor and passes it to
 * avScanResultsDao, which delegates to MainDaoModule.INSTANCE. The returned DAO is required to be
 * non-null.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.data.dao.AvScanResultDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.MainDaoModule.MainDbAccessor")
@DaggerGenerated
public final class MainDaoModule_AvScanResultsDaoFactory implements Factory<AvScanResultDao> {
  /**
   * Read only inside get(); the constructor does not resolve it, so building the factory touches
   * no database accessor.
   */
  public final Provider<MainDatabaseAccessor> accessorProvider;

  public MainDaoModule_AvScanResultsDaoFactory(Provider<MainDatabaseAccessor> accessorProvider) {
    this.accessorProvider = accessorProvider;
  }

  @Override
  public AvScanResultDao get() {
    return avScanResultsDao(accessorProvider.get());
  }

  public static MainDaoModule_AvScanResultsDaoFactory create(
      Provider<MainDatabaseAccessor> accessorProvider) {
    return new MainDaoModule_AvScanResultsDaoFactory(accessorProvider);
  }

  public static AvScanResultDao avScanResultsDao(MainDatabaseAccessor accessor) {
    // A null result from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(MainDaoModule.INSTANCE.avScanResultsDao(accessor));
  }
}
