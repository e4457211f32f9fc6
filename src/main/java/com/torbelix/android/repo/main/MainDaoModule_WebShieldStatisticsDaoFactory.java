/*
 * Supplies WebShieldStatisticsDao instances. get() pulls a MainDatabaseAccessor from its provider,
 * and the static webShieldStatisticsDao method passes it to MainDaoModule.INSTANCE; Preconditions
 * then checks that the returned DAO is not null.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.privacystatistics.webshield.WebShieldStatisticsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.MainDaoModule.MainDbAccessor")
@DaggerGenerated
public final class MainDaoModule_WebShieldStatisticsDaoFactory implements Factory<WebShieldStatisticsDao> {
  /**
   * This provider is the factory's only state; the factory holds no DAO, so each get() asks the
   * module again.
   */
  public final Provider<MainDatabaseAccessor> databaseAccessorProvider;

  public MainDaoModule_WebShieldStatisticsDaoFactory(
      Provider<MainDatabaseAccessor> databaseAccessorProvider) {
    this.databaseAccessorProvider = databaseAccessorProvider;
  }

  @Override
  public WebShieldStatisticsDao get() {
    return webShieldStatisticsDao(databaseAccessorProvider.get());
  }

  public static MainDaoModule_WebShieldStatisticsDaoFactory create(
      Provider<MainDatabaseAccessor> databaseAccessorProvider) {
    return new MainDaoModule_WebShieldStatisticsDaoFactory(databaseAccessorProvider);
  }

  public static WebShieldStatisticsDao webShieldStatisticsDao(
      MainDatabaseAccessor databaseAccessor) {
    // Throws NullPointerException rather than returning null if the module method yields no DAO.
    // Callers that already have an accessor may call this method directly.
    return Preconditions.checkNotNullFromProvides(MainDaoModule.INSTANCE.webShieldStatisticsDao(databaseAccessor));
  }
}
