/*
 * Returns a FaviconDao. get() resolves the accessor provider and delegates to the static
 * faviconDao, which forwards the accessor to MainDaoModule.INSTANCE and rejects a null result.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.favicons.FaviconDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.MainDaoModule.MainDbAccessor")
@DaggerGenerated
public final class MainDaoModule_FaviconDaoFactory implements Factory<FaviconDao> {
  public final Provider<MainDatabaseAccessor> accessorProvider;

  /**
   * Keeps the provider unresolved until get(), so constructing the factory does not create an
   * accessor.
   */
  public MainDaoModule_FaviconDaoFactory(Provider<MainDatabaseAccessor> accessorProvider) {
    this.accessorProvider = accessorProvider;
  }

  @Override
  public FaviconDao get() {
    return faviconDao(accessorProvider.get());
  }

  public static MainDaoModule_FaviconDaoFactory create(
      Provider<MainDatabaseAccessor> accessorProvider) {
    return new MainDaoModule_FaviconDaoFactory(accessorProvider);
  }

  public static FaviconDao faviconDao(MainDatabaseAccessor accessor) {
    // A null from the module throws NullPointerException here instead of returning a null
    // FaviconDao.
    return Preconditions.checkNotNullFromProvides(MainDaoModule.INSTANCE.faviconDao(accessor));
  }
}
