/*
 * Creates ZoneDao objects for injection. get() resolves a MainDatabaseAccessor, then zoneDao
 * delegates to MainDaoModule.INSTANCE.zoneDao and null-checks the result before returning it.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.repo.main.dao.ZoneDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.MainDaoModule.MainDbAccessor")
@DaggerGenerated
public final class MainDaoModule_ZoneDaoFactory implements Factory<ZoneDao> {
  public final Provider<MainDatabaseAccessor> databaseAccessorProvider;

  public MainDaoModule_ZoneDaoFactory(Provider<MainDatabaseAccessor> databaseAccessorProvider) {
    this.databaseAccessorProvider = databaseAccessorProvider;
  }

  @Override
  public ZoneDao get() {
    // The provider is consulted on every call, because nothing is cached in this factory.
    return zoneDao(databaseAccessorProvider.get());
  }

  public static MainDaoModule_ZoneDaoFactory create(
      Provider<MainDatabaseAccessor> databaseAccessorProvider) {
    // Equivalent to calling the constructor with the same provider.
    return new MainDaoModule_ZoneDaoFactory(databaseAccessorProvider);
  }

  public static ZoneDao zoneDao(MainDatabaseAccessor databaseAccessor) {
    // Returns the module's DAO unchanged when it is non-null and throws NullPointerException
    // otherwise.
    return Preconditions.checkNotNullFromProvides(MainDaoModule.INSTANCE.zoneDao(databaseAccessor));
  }
}
