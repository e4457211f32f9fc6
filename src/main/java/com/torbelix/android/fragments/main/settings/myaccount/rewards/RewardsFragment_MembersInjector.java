/*
 * Fills the three injected fields of a RewardsFragment from providers kept since construction.
 * injectMembers resolves each provider at call time, writing the analytics manager and client
 * model through the parent classes' injectors first, then the rewards repository through this
 * class's static setter.
 */
package com.torbelix.android.fragments.main.settings.myaccount.rewards;

import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.fragments.main.AMainFragment_MembersInjector;
import com.torbelix.android.reward.repo.RewardsRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class RewardsFragment_MembersInjector implements MembersInjector<RewardsFragment> {
  /**
   * Providers are resolved on each injectMembers call, not here, so the binding decides instance
   * sharing.
   */
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  public final Provider<RewardsRepository> rewardsRepositoryProvider;

  public RewardsFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider, Provider<RewardsRepository> rewardsRepositoryProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<RewardsFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<RewardsRepository> rewardsRepositoryProvider) {
    return new RewardsFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, rewardsRepositoryProvider);
  }

  @Override
  public void injectMembers(RewardsFragment instance) {
    // Parent-declared fields are set before the fragment's own repository field.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    injectRewardsRepository(instance, rewardsRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.settings.myaccount.rewards.RewardsFragment.rewardsRepository")
  public static void injectRewardsRepository(RewardsFragment instance,
      RewardsRepository rewardsRepository) {
    // Direct field assignment with no null check, so the field must be visible to this class in
    // the same package.
    instance.rewardsRepository = rewardsRepository;
  }
}
