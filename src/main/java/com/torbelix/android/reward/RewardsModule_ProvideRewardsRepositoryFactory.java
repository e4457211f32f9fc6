/*
 * Supplies the RewardsRepository binding for Dagger: get() takes a RewardsDao and a
 * CoroutineDispatcher from their providers and passes them to
 * RewardsModule.INSTANCE.provideRewardsRepository. The static provideRewardsRepository lets
 * callers that already hold both values skip the providers and still get the same non-null check.
 */
package com.torbelix.android.reward;

import com.torbelix.android.reward.repo.RewardsDao;
import com.torbelix.android.reward.repo.RewardsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The IoDispatcher qualifier is recorded for an injected dependency, here the dispatcher, so the
 * dispatcher must come from that qualified binding; the Singleton scope is metadata only, as this
 * factory stores nothing between get() calls.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.repo.IoDispatcher")
@DaggerGenerated
public final class RewardsModule_ProvideRewardsRepositoryFactory implements Factory<RewardsRepository> {
  public final Provider<RewardsDao> rewardsDaoProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public RewardsModule_ProvideRewardsRepositoryFactory(Provider<RewardsDao> rewardsDaoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.rewardsDaoProvider = rewardsDaoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RewardsRepository get() {
    return provideRewardsRepository(rewardsDaoProvider.get(), dispatcherProvider.get());
  }

  public static RewardsModule_ProvideRewardsRepositoryFactory create(
      Provider<RewardsDao> rewardsDaoProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RewardsModule_ProvideRewardsRepositoryFactory(rewardsDaoProvider, dispatcherProvider);
  }

  public static RewardsRepository provideRewardsRepository(RewardsDao rewardsDao,
      CoroutineDispatcher dispatcher) {
    // A null returned by the module becomes a NullPointerException here instead of reaching code
    // that injects the repository.
    return Preconditions.checkNotNullFromProvides(RewardsModule.INSTANCE.provideRewardsRepository(rewardsDao, dispatcher));
  }
}
