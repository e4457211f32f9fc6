/*
 * Fills the injectable fields of a BrowserFragmentBase0 from five providers. injectMembers takes
 * one value from each provider and writes it in one of two ways: through the superclass injectors
 * for TrackedFragment, AMainFragment and MainContentFragment, or through this class's own static
 * setters for the rewards repository and the MetaFs manager. Subclass injectors such as
 * BrowserFragment_MembersInjector reuse those two static setters, so the setters must keep writing
 * the same fields. The constructor and create only store the providers, and nothing is resolved
 * until injectMembers runs.
 */
package com.torbelix.android.fragments.main;

import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.metafs.data.MetaFsManager;
import com.torbelix.android.reward.repo.RewardsRepository;
import com.torbelix.android.vpn.VpnFeatureManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BrowserFragmentBase0_MembersInjector implements MembersInjector<BrowserFragmentBase0> {
  /**
   * Each provider is asked once per injectMembers call; whether it hands back a shared or a fresh
   * object depends on the binding's scope, not on this class.
   */
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  public final Provider<VpnFeatureManager> vpnFeatureManagerProvider;

  public final Provider<RewardsRepository> rewardsRepositoryProvider;

  public final Provider<MetaFsManager> metaFsManagerProvider;

  public BrowserFragmentBase0_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider, Provider<VpnFeatureManager> vpnFeatureManagerProvider,
      Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<MetaFsManager> metaFsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.vpnFeatureManagerProvider = vpnFeatureManagerProvider;
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
    this.metaFsManagerProvider = metaFsManagerProvider;
  }

  /**
   * Static entry used by the dependency graph; it does the same as the constructor, with the
   * providers in order: analytics, client, VPN, rewards, MetaFs.
   */
  public static MembersInjector<BrowserFragmentBase0> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<VpnFeatureManager> vpnFeatureManagerProvider,
      Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<MetaFsManager> metaFsManagerProvider) {
    return new BrowserFragmentBase0_MembersInjector(analyticsManagerProvider, clientVMProvider, vpnFeatureManagerProvider, rewardsRepositoryProvider, metaFsManagerProvider);
  }

  @Override
  public void injectMembers(BrowserFragmentBase0 instance) {
    // Superclass fields are set first, from TrackedFragment down, and this class's own fields come
    // last; providers are read in that same order, so a provider that throws leaves every later
    // field unset.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    MainContentFragment_MembersInjector.injectVpnFeatureManager(instance, vpnFeatureManagerProvider.get());
    injectRewardsRepository(instance, rewardsRepositoryProvider.get());
    injectMetaFsManager(instance, metaFsManagerProvider.get());
  }

  /**
   * Public and static so that subclass injectors can set this field without repeating the
   * assignment; the annotation records which field it targets.
   */
  @InjectedFieldSignature("com.torbelix.android.fragments.main.BrowserFragmentBase0.rewardsRepository")
  public static void injectRewardsRepository(BrowserFragmentBase0 instance,
      RewardsRepository rewardsRepository) {
    instance.rewardsRepository = rewardsRepository;
  }

  /**
   * Assigns the provider's value as is, with no null check.
   */
  @InjectedFieldSignature("com.torbelix.android.fragments.main.BrowserFragmentBase0.metaFsManager")
  public static void injectMetaFsManager(BrowserFragmentBase0 instance,
      MetaFsManager metaFsManager) {
    instance.metaFsManager = metaFsManager;
  }
}
