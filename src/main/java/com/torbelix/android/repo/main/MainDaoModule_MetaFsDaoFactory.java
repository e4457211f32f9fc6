/*
 * Creates a MetaFsDao. get() resolves the accessor provider and delegates to the static metaFsDao,
 * which calls MainDaoModule.INSTANCE and rejects a null result.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.metafs.repo.dao.MetaFsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.MainDaoModule.MainDbAccessor")
@DaggerGenerated
public final class MainDaoModule_MetaFsDaoFactory implements Factory<MetaFsDao> {
  /**
   * Resolved once per get() call; the factory keeps no DAO or accessor of its own.
   */
  public final Provider<MainDatabaseAccessor> accessorProvider;

  public MainDaoModule_MetaFsDaoFactory(Provider<MainDatabaseAccessor> accessorProvider) {
    this.accessorProvider = accessorProvider;
  }

  @Override
  public MetaFsDao get() {
    return metaFsDao(accessorProvider.get());
  }

  public static MainDaoModule_MetaFsDaoFactory create(
      Provider<MainDatabaseAccessor> accessorProvider) {
    return new MainDaoModule_MetaFsDaoFactory(accessorProvider);
  }

  public static MetaFsDao metaFsDao(MainDatabaseAccessor accessor) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(MainDaoModule.INSTANCE.metaFsDao(accessor));
  }
}
