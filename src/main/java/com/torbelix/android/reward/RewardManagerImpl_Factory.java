/*
 * Builds RewardManagerImpl objects for Dagger by pulling an AppSetup and a RewardsRepository from
 * their providers and passing both to the constructor. create() wraps the two providers once,
 * get() resolves them again on every call, and the static newInstance() serves callers that
 * already hold both values.
 */
package com.torbelix.android.reward;

import com.avast.android.core.app.AppSetup;
import com.torbelix.android.reward.repo.RewardsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded here and the factory keeps no instance, so each get() returns a new
 * RewardManagerImpl built from freshly resolved dependencies.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RewardManagerImpl_Factory implements Factory<RewardManagerImpl> {
  public final Provider<AppSetup> appSetupProvider;

  public final Provider<RewardsRepository> rewardsRepositoryProvider;

  public RewardManagerImpl_Factory(Provider<AppSetup> appSetupProvider,
      Provider<RewardsRepository> rewardsRepositoryProvider) {
    this.appSetupProvider = appSetupProvider;
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
  }

  @Override
  public RewardManagerImpl get() {
    return newInstance(appSetupProvider.get(), rewardsRepositoryProvider.get());
  }

  public static RewardManagerImpl_Factory create(Provider<AppSetup> appSetupProvider,
      Provider<RewardsRepository> rewardsRepositoryProvider) {
    return new RewardManagerImpl_Factory(appSetupProvider, rewardsRepositoryProvider);
  }

  public static RewardManagerImpl newInstance(AppSetup appSetup,
      RewardsRepository rewardsRepository) {
    return new RewardManagerImpl(appSetup, rewardsRepository);
  }
}
