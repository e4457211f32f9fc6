/*
 * Turns a MainDatabaseAccessor into a SyncDao on demand. get() resolves the accessor provider,
 * then syncDao forwards the accessor to MainDaoModule.INSTANCE and null-checks what comes back.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.sync.repo.SyncDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.MainDaoModule.MainDbAccessor")
@DaggerGenerated
public final class MainDaoModule_SyncDaoFactory implements Factory<SyncDao> {
  public final Provider<MainDatabaseAccessor> databaseAccessorProvider;

  public MainDaoModule_SyncDaoFactory(Provider<MainDatabaseAccessor> databaseAccessorProvider) {
    this.databaseAccessorProvider = databaseAccessorProvider;
  }

  @Override
  public SyncDao get() {
    // The constructor only stores the provider, so the accessor is first requested here, when
    // get() is called.
    return syncDao(databaseAccessorProvider.get());
  }

  public static MainDaoModule_SyncDaoFactory create(
      Provider<MainDatabaseAccessor> databaseAccessorProvider) {
    return new MainDaoModule_SyncDaoFactory(databaseAccessorProvider);
  }

  public static SyncDao syncDao(MainDatabaseAccessor databaseAccessor) {
    // Static, so callers that already hold an accessor can skip the provider. It throws
    // NullPointerException on a null DAO.
    return Preconditions.checkNotNullFromProvides(MainDaoModule.INSTANCE.syncDao(databaseAccessor));
  }
}
