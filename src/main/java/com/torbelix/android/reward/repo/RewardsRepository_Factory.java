/*
 * Builds RewardsRepository objects through their constructor, resolving a RewardsDao and a
 * CoroutineDispatcher from the two providers on each get(). Unlike the module-based factory for
 * the same type, it calls the constructor directly and needs no null check, since a constructor
 * cannot return null.
 */
package com.torbelix.android.reward.repo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * With no scope recorded and no stored instance, every get() creates a separate RewardsRepository
 * and asks both providers again.
 */
@ScopeMetadata
@QualifierMetadata("com.torbelix.android.repo.IoDispatcher")
@DaggerGenerated
public final class RewardsRepository_Factory implements Factory<RewardsRepository> {
  public final Provider<RewardsDao> rewardsDaoProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public RewardsRepository_Factory(Provider<RewardsDao> rewardsDaoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.rewardsDaoProvider = rewardsDaoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RewardsRepository get() {
    return newInstance(rewardsDaoProvider.get(), dispatcherProvider.get());
  }

  public static RewardsRepository_Factory create(Provider<RewardsDao> rewardsDaoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RewardsRepository_Factory(rewardsDaoProvider, dispatcherProvider);
  }

  public static RewardsRepository newInstance(RewardsDao rewardsDao, CoroutineDispatcher dispatcher) {
    return new RewardsRepository(rewardsDao, dispatcher);
  }
}
