/*
 * Yields an InfectedFileDao through avInfectedFilesDao. get() resolves the accessor provider on
 * every call, and the module method on MainDaoModule.INSTANCE does the actual construction. No DAO
 * is cached between calls.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.data.dao.InfectedFileDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.MainDaoModule.MainDbAccessor")
@DaggerGenerated
public final class MainDaoModule_AvInfectedFilesDaoFactory implements Factory<InfectedFileDao> {
  /**
   * This is the only dependency; the provider is resolved once per get() call, not in the
   * constructor.
   */
  public final Provider<MainDatabaseAccessor> accessorProvider;

  public MainDaoModule_AvInfectedFilesDaoFactory(
      Provider<MainDatabaseAccessor> accessorProvider) {
    this.accessorProvider = accessorProvider;
  }

  @Override
  public InfectedFileDao get() {
    return avInfectedFilesDao(accessorProvider.get());
  }

  public static MainDaoModule_AvInfectedFilesDaoFactory create(
      Provider<MainDatabaseAccessor> accessorProvider) {
    return new MainDaoModule_AvInfectedFilesDaoFactory(accessorProvider);
  }

  public static InfectedFileDao avInfectedFilesDao(MainDatabaseAccessor accessor) {
    // Null from the module throws NullPointerException here, so injection fails at once instead of
    // leaking a null DAO.
    return Preconditions.checkNotNullFromProvides(MainDaoModule.INSTANCE.avInfectedFilesDao(accessor));
  }
}
