/*
 * Fills a DevelopersFragment's fields from four providers. The analytics manager and clientVM go
 * through the TrackedFragment and AMainFragment injectors. The fragment's own rewardManager and
 * applicationContext are then set by the two static setters. The Context dependency carries the
 * ApplicationContext qualifier, which QualifierMetadata lists, so it resolves to the
 * application-wide context binding and not to an activity.
 */
package com.torbelix.android.fragments.main.settings;

import android.content.Context;

import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.fragments.main.AMainFragment_MembersInjector;
import com.torbelix.android.reward.RewardManager;

import dagger.MembersInjector;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Lists the qualifier string used by injectApplicationContext; both must name the same annotation.
 */
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class DevelopersFragment_MembersInjector implements MembersInjector<DevelopersFragment> {
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  public final Provider<RewardManager> rewardManagerProvider;

  // Must be bound with the ApplicationContext qualifier; an unqualified Context binding does not
  // satisfy it.
  public final Provider<Context> applicationContextProvider;

  public DevelopersFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider, Provider<RewardManager> rewardManagerProvider,
      Provider<Context> applicationContextProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.rewardManagerProvider = rewardManagerProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  public static MembersInjector<DevelopersFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<RewardManager> rewardManagerProvider, Provider<Context> applicationContextProvider) {
    return new DevelopersFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, rewardManagerProvider, applicationContextProvider);
  }

  @Override
  public void injectMembers(DevelopersFragment instance) {
    // Inherited fields first, then the fragment's reward manager, and the application context
    // last. Each provider is read once per call.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    injectRewardManager(instance, rewardManagerProvider.get());
    injectApplicationContext(instance, applicationContextProvider.get());
  }

  // The annotation records the exact field name, so that field must keep this name and stay
  // non-private.
  @InjectedFieldSignature("com.torbelix.android.fragments.main.settings.DevelopersFragment.rewardManager")
  public static void injectRewardManager(DevelopersFragment instance, RewardManager rewardManager) {
    instance.rewardManager = rewardManager;
  }

  // The qualifier on the setter marks which Context binding this field expects.
  @ApplicationContext
  @InjectedFieldSignature("com.torbelix.android.fragments.main.settings.DevelopersFragment.applicationContext")
  public static void injectApplicationContext(DevelopersFragment instance,
      Context applicationContext) {
    // Plain field write; whatever the provider supplied is stored, with no check.
    instance.applicationContext = applicationContext;
  }
}
