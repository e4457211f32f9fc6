/*
 * Supplies the RewardManager binding for Dagger by taking an AppSetup and a RewardsRepository from
 * their providers and handing them to RewardsModule.INSTANCE.provideRewardsManager. The object
 * comes from that module method rather than a constructor in this class, and a null result is
 * rejected before it leaves the factory.
 */
package com.torbelix.android.reward;

import com.avast.android.core.app.AppSetup;
import com.torbelix.android.reward.repo.RewardsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is only recorded as metadata; the factory holds no cached value, so calling
 * get() twice asks the module twice.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RewardsModule_ProvideRewardsManagerFactory implements Factory<RewardManager> {
  public final Provider<AppSetup> appSetupProvider;

  public final Provider<RewardsRepository> rewardsRepositoryProvider;

  public RewardsModule_ProvideRewardsManagerFactory(Provider<AppSetup> appSetupProvider,
      Provider<RewardsRepository> rewardsRepositoryProvider) {
    this.appSetupProvider = appSetupProvider;
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
  }

  @Override
  public RewardManager get() {
    return provideRewardsManager(appSetupProvider.get(), rewardsRepositoryProvider.get());
  }

  public static RewardsModule_ProvideRewardsManagerFactory create(
      Provider<AppSetup> appSetupProvider, Provider<RewardsRepository> rewardsRepositoryProvider) {
    return new RewardsModule_ProvideRewardsManagerFactory(appSetupProvider, rewardsRepositoryProvider);
  }

  public static RewardManager provideRewardsManager(AppSetup appSetup,
      RewardsRepository rewardsRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive null from this binding.
    return Preconditions.checkNotNullFromProvides(RewardsModule.INSTANCE.provideRewardsManager(appSetup, rewardsRepository));
  }
}
