/*
 * Fills the injectable fields of a BrowserShieldFragment from five providers. The analytics,
 * client and security scan values go through the injectors of TrackedFragment, AMainFragment and
 * SPCFragment, so this fragment is an SPCFragment. This class's own setters write the VPN feature
 * manager and the ad block manager. Every provider is read once, in order, inside injectMembers.
 */
package com.torbelix.android.fragments.main;

import com.torbelix.android.adblock.AdBlockManager;
import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.securityscanner.SecurityScanManager;
import com.torbelix.android.vpn.VpnFeatureManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BrowserShieldFragment_MembersInjector implements MembersInjector<BrowserShieldFragment> {
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  public final Provider<SecurityScanManager> securityScanManagerProvider;

  public final Provider<VpnFeatureManager> vpnFeatureManagerProvider;

  public final Provider<AdBlockManager> adBlockManagerProvider;

  public BrowserShieldFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider,
      Provider<SecurityScanManager> securityScanManagerProvider,
      Provider<VpnFeatureManager> vpnFeatureManagerProvider,
      Provider<AdBlockManager> adBlockManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.securityScanManagerProvider = securityScanManagerProvider;
    this.vpnFeatureManagerProvider = vpnFeatureManagerProvider;
    this.adBlockManagerProvider = adBlockManagerProvider;
  }

  /**
   * Static entry that does the same as the constructor; the parameter order is analytics, client,
   * security scan, VPN, ad block.
   */
  public static MembersInjector<BrowserShieldFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<SecurityScanManager> securityScanManagerProvider,
      Provider<VpnFeatureManager> vpnFeatureManagerProvider,
      Provider<AdBlockManager> adBlockManagerProvider) {
    return new BrowserShieldFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, securityScanManagerProvider, vpnFeatureManagerProvider, adBlockManagerProvider);
  }

  @Override
  public void injectMembers(BrowserShieldFragment instance) {
    // Superclass fields are set before this fragment's own two, so a provider that throws leaves
    // the later fields unset.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    // The security scan manager goes into a field of SPCFragment, so its setter belongs to that
    // class's injector.
    SPCFragment_MembersInjector.injectSecurityScanManager(instance, securityScanManagerProvider.get());
    // The VPN feature manager lands in a field named vpnManager declared on this fragment, not in
    // the vpnFeatureManager field that MainContentFragment_MembersInjector sets for the browser
    // fragments.
    injectVpnManager(instance, vpnFeatureManagerProvider.get());
    injectAdBlockManager(instance, adBlockManagerProvider.get());
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.BrowserShieldFragment.vpnManager")
  public static void injectVpnManager(BrowserShieldFragment instance,
      VpnFeatureManager vpnManager) {
    instance.vpnManager = vpnManager;
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.BrowserShieldFragment.adBlockManager")
  public static void injectAdBlockManager(BrowserShieldFragment instance,
      AdBlockManager adBlockManager) {
    // Assigns the provider's value as is, with no null check.
    instance.adBlockManager = adBlockManager;
  }
}
