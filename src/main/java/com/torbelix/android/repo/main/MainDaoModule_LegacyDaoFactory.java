/*
 * Produces a LegacyDao. get() asks the accessor provider for a MainDatabaseAccessor and hands it
 * to the static legacyDao, which calls MainDaoModule.INSTANCE and requires a non-null result.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.legacy.repo.LegacyDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Scope and qualifier are recorded only as metadata; this factory caches nothing between get()
 * calls.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.MainDaoModule.MainDbAccessor")
@DaggerGenerated
public final class MainDaoModule_LegacyDaoFactory implements Factory<LegacyDao> {
  public final Provider<MainDatabaseAccessor> accessorProvider;

  public MainDaoModule_LegacyDaoFactory(Provider<MainDatabaseAccessor> accessorProvider) {
    this.accessorProvider = accessorProvider;
  }

  @Override
  public LegacyDao get() {
    return legacyDao(accessorProvider.get());
  }

  public static MainDaoModule_LegacyDaoFactory create(
      Provider<MainDatabaseAccessor> accessorProvider) {
    return new MainDaoModule_LegacyDaoFactory(accessorProvider);
  }

  public static LegacyDao legacyDao(MainDatabaseAccessor accessor) {
    // A null result from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(MainDaoModule.INSTANCE.legacyDao(accessor));
  }
}
