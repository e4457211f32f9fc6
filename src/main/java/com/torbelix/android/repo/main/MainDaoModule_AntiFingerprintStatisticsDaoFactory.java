/*
 * Produces AntiFingerprintStatisticsDao instances by routing a MainDatabaseAccessor from its
 * provider into MainDaoModule.INSTANCE. Both get() and the static method reach the module the same
 * way. A caller that already holds an accessor can use the static method and skip the provider.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.privacystatistics.antifingerprint.AntiFingerprintStatisticsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The singleton scope is metadata only; this factory caches nothing, and each get() invokes the
 * module method again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.MainDaoModule.MainDbAccessor")
@DaggerGenerated
public final class MainDaoModule_AntiFingerprintStatisticsDaoFactory implements Factory<AntiFingerprintStatisticsDao> {
  public final Provider<MainDatabaseAccessor> accessorProvider;

  public MainDaoModule_AntiFingerprintStatisticsDaoFactory(
      Provider<MainDatabaseAccessor> accessorProvider) {
    this.accessorProvider = accessorProvider;
  }

  @Override
  public AntiFingerprintStatisticsDao get() {
    return antiFingerprintStatisticsDao(accessorProvider.get());
  }

  public static MainDaoModule_AntiFingerprintStatisticsDaoFactory create(
      Provider<MainDatabaseAccessor> accessorProvider) {
    return new MainDaoModule_AntiFingerprintStatisticsDaoFactory(accessorProvider);
  }

  public static AntiFingerprintStatisticsDao antiFingerprintStatisticsDao(
      MainDatabaseAccessor accessor) {
    // If the module returns null, this throws NullPointerException, so the result is always
    // non-null.
    return Preconditions.checkNotNullFromProvides(MainDaoModule.INSTANCE.antiFingerprintStatisticsDao(accessor));
  }
}
