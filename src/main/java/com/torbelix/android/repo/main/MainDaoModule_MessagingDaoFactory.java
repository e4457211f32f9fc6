/*
 * Supplies a MessagingDao. Each get() resolves a MainDatabaseAccessor and passes it through the
 * static messagingDao to MainDaoModule.INSTANCE; the module's result must not be null.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.messaging.MessagingDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.MainDaoModule.MainDbAccessor")
@DaggerGenerated
public final class MainDaoModule_MessagingDaoFactory implements Factory<MessagingDao> {
  public final Provider<MainDatabaseAccessor> accessorProvider;

  /**
   * Stores the provider only; the accessor is fetched later, inside get().
   */
  public MainDaoModule_MessagingDaoFactory(Provider<MainDatabaseAccessor> accessorProvider) {
    this.accessorProvider = accessorProvider;
  }

  @Override
  public MessagingDao get() {
    return messagingDao(accessorProvider.get());
  }

  public static MainDaoModule_MessagingDaoFactory create(
      Provider<MainDatabaseAccessor> accessorProvider) {
    return new MainDaoModule_MessagingDaoFactory(accessorProvider);
  }

  public static MessagingDao messagingDao(MainDatabaseAccessor accessor) {
    // NullPointerException here if the module returns null, so a MessagingDao is never handed out
    // as null.
    return Preconditions.checkNotNullFromProvides(MainDaoModule.INSTANCE.messagingDao(accessor));
  }
}
