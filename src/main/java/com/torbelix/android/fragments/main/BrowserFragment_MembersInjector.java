/*
 * Fills all eight injectable fields of a BrowserFragment from eight providers. The first five
 * belong to its superclass chain and are written through the injectors of TrackedFragment,
 * AMainFragment, MainContentFragment and BrowserFragmentBase0. The last three, the ad block, web
 * shield and media vault managers, are written by this class's own static setters. The constructor
 * and create only store the providers, so no dependency is resolved until injectMembers runs.
 */
package com.torbelix.android.fragments.main;

import com.torbelix.android.adblock.AdBlockManager;
import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.metafs.data.MetaFsManager;
import com.torbelix.android.reward.repo.RewardsRepository;
import com.torbelix.android.vault.MediaVaultManager;
import com.torbelix.android.vpn.VpnFeatureManager;
import com.torbelix.android.webshield.WebShieldManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BrowserFragment_MembersInjector implements MembersInjector<BrowserFragment> {
  /**
   * The provider fields keep the constructor's parameter order; every parameter has a distinct
   * type, so a caller that passes them in the wrong order fails to compile.
   */
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  public final Provider<VpnFeatureManager> vpnFeatureManagerProvider;

  public final Provider<RewardsRepository> rewardsRepositoryProvider;

  public final Provider<MetaFsManager> metaFsManagerProvider;

  public final Provider<AdBlockManager> adBlockManagerProvider;

  public final Provider<WebShieldManager> webShieldManagerProvider;

  public final Provider<MediaVaultManager> mediaVaultManagerProvider;

  public BrowserFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider, Provider<VpnFeatureManager> vpnFeatureManagerProvider,
      Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<MetaFsManager> metaFsManagerProvider, Provider<AdBlockManager> adBlockManagerProvider,
      Provider<WebShieldManager> webShieldManagerProvider,
      Provider<MediaVaultManager> mediaVaultManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.vpnFeatureManagerProvider = vpnFeatureManagerProvider;
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
    this.metaFsManagerProvider = metaFsManagerProvider;
    this.adBlockManagerProvider = adBlockManagerProvider;
    this.webShieldManagerProvider = webShieldManagerProvider;
    this.mediaVaultManagerProvider = mediaVaultManagerProvider;
  }

  /**
   * Static entry used by the component to build this injector; it does the same as calling the
   * constructor.
   */
  public static MembersInjector<BrowserFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<VpnFeatureManager> vpnFeatureManagerProvider,
      Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<MetaFsManager> metaFsManagerProvider, Provider<AdBlockManager> adBlockManagerProvider,
      Provider<WebShieldManager> webShieldManagerProvider,
      Provider<MediaVaultManager> mediaVaultManagerProvider) {
    return new BrowserFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, vpnFeatureManagerProvider, rewardsRepositoryProvider, metaFsManagerProvider, adBlockManagerProvider, webShieldManagerProvider, mediaVaultManagerProvider);
  }

  @Override
  public void injectMembers(BrowserFragment instance) {
    // This repeats the steps of BrowserFragmentBase0_MembersInjector.injectMembers, base class
    // first, and then adds three more. A field newly injected into BrowserFragmentBase0 must also
    // get a step here, or this injector leaves it unset on a BrowserFragment.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    MainContentFragment_MembersInjector.injectVpnFeatureManager(instance, vpnFeatureManagerProvider.get());
    // Calls BrowserFragmentBase0's setters instead of assigning the fields directly, so each
    // target field is named in one place only.
    BrowserFragmentBase0_MembersInjector.injectRewardsRepository(instance, rewardsRepositoryProvider.get());
    BrowserFragmentBase0_MembersInjector.injectMetaFsManager(instance, metaFsManagerProvider.get());
    // Only these last three setters write fields declared on BrowserFragment itself.
    injectAdBlockManager(instance, adBlockManagerProvider.get());
    injectWebShieldManager(instance, webShieldManagerProvider.get());
    injectMediaVaultManager(instance, mediaVaultManagerProvider.get());
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.BrowserFragment.adBlockManager")
  public static void injectAdBlockManager(BrowserFragment instance, AdBlockManager adBlockManager) {
    // Writes the provider's value directly, with no null check.
    instance.adBlockManager = adBlockManager;
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.BrowserFragment.webShieldManager")
  public static void injectWebShieldManager(BrowserFragment instance,
      WebShieldManager webShieldManager) {
    instance.webShieldManager = webShieldManager;
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.BrowserFragment.mediaVaultManager")
  public static void injectMediaVaultManager(BrowserFragment instance,
      MediaVaultManager mediaVaultManager) {
    instance.mediaVaultManager = mediaVaultManager;
  }
}
