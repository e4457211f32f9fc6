/*
 * Injects an AdBlockFragment's three fields from three providers, working from the base class
 * fields down to its own. injectMembers reuses the static setters of the TrackedFragment and
 * AMainFragment injectors for analyticsManager and clientVM, then sets adBlockManager itself. Each
 * field is therefore written by the helper in the injector of the class that declares it.
 */
package com.torbelix.android.fragments.main;

import com.torbelix.android.adblock.AdBlockManager;
import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AdBlockFragment_MembersInjector implements MembersInjector<AdBlockFragment> {
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  public final Provider<AdBlockManager> adBlockManagerProvider;

  public AdBlockFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider, Provider<AdBlockManager> adBlockManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.adBlockManagerProvider = adBlockManagerProvider;
  }

  /**
   * Static entry point equal to the constructor, taking the three providers in the same order.
   */
  public static MembersInjector<AdBlockFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<AdBlockManager> adBlockManagerProvider) {
    return new AdBlockFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, adBlockManagerProvider);
  }

  @Override
  public void injectMembers(AdBlockFragment instance) {
    // The order is TrackedFragment's field, then AMainFragment's, then this class's. Each provider
    // is asked once per injection, so a provider that throws leaves every later field unset.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    injectAdBlockManager(instance, adBlockManagerProvider.get());
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.AdBlockFragment.adBlockManager")
  public static void injectAdBlockManager(AdBlockFragment instance,
      AdBlockManager adBlockManager) {
    // Plain field assignment, so adBlockManager must not be private and is replaced if injection
    // runs again.
    instance.adBlockManager = adBlockManager;
  }
}
