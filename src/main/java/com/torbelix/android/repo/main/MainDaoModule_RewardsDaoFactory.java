/*
 * Builds a RewardsDao for Dagger. Each get() fetches a MainDatabaseAccessor from the held provider
 * and hands it to MainDaoModule.INSTANCE.rewardsDao through the static rewardsDao method, which
 * null-checks the result.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.reward.repo.RewardsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.main.MainDaoModule.MainDbAccessor")
@DaggerGenerated
public final class MainDaoModule_RewardsDaoFactory implements Factory<RewardsDao> {
  public final Provider<MainDatabaseAccessor> databaseAccessorProvider;

  public MainDaoModule_RewardsDaoFactory(Provider<MainDatabaseAccessor> databaseAccessorProvider) {
    this.databaseAccessorProvider = databaseAccessorProvider;
  }

  @Override
  public RewardsDao get() {
    // Nothing is cached here, so two get() calls run the module method twice.
    return rewardsDao(databaseAccessorProvider.get());
  }

  public static MainDaoModule_RewardsDaoFactory create(
      Provider<MainDatabaseAccessor> databaseAccessorProvider) {
    return new MainDaoModule_RewardsDaoFactory(databaseAccessorProvider);
  }

  public static RewardsDao rewardsDao(MainDatabaseAccessor databaseAccessor) {
    // A null from the module becomes a NullPointerException here instead of an injected null.
    return Preconditions.checkNotNullFromProvides(MainDaoModule.INSTANCE.rewardsDao(databaseAccessor));
  }
}
