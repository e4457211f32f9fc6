/*
 * Fills the injectable fields of a ZoneSettingsFragment from six providers that the injector
 * keeps. The constructor or create() stores the providers, and each injectMembers() call asks
 * every provider for one value and hands it to a setter. The first two values go through the
 * static setters of TrackedFragment_MembersInjector and AMainFragment_MembersInjector. The other
 * four go through the static inject methods declared here, each of which writes one field of the
 * fragment.
 */
package com.torbelix.android.fragments.main;

import com.torbelix.android.adblock.AdBlockManager;
import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.dns.DnsManager;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.metafs.data.MetaFsManager;
import com.torbelix.android.vpn.VpnFeatureManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ZoneSettingsFragment_MembersInjector implements MembersInjector<ZoneSettingsFragment> {
  /**
   * Providers are stored rather than values, so every injection asks them again; whether that
   * yields a new or a shared object depends on how each type is bound.
   */
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  public final Provider<VpnFeatureManager> vpnManagerProvider;

  public final Provider<AdBlockManager> adBlockManagerProvider;

  public final Provider<DnsManager> dnsManagerProvider;

  public final Provider<MetaFsManager> metaFsManagerProvider;

  public ZoneSettingsFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<VpnFeatureManager> vpnManagerProvider,
      Provider<AdBlockManager> adBlockManagerProvider, Provider<DnsManager> dnsManagerProvider,
      Provider<MetaFsManager> metaFsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.vpnManagerProvider = vpnManagerProvider;
    this.adBlockManagerProvider = adBlockManagerProvider;
    this.dnsManagerProvider = dnsManagerProvider;
    this.metaFsManagerProvider = metaFsManagerProvider;
  }

  /**
   * Does the same as calling the constructor. The six arguments have distinct Provider element
   * types, so a swapped argument order fails to compile instead of mis-wiring a field.
   */
  public static MembersInjector<ZoneSettingsFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<VpnFeatureManager> vpnManagerProvider,
      Provider<AdBlockManager> adBlockManagerProvider, Provider<DnsManager> dnsManagerProvider,
      Provider<MetaFsManager> metaFsManagerProvider) {
    return new ZoneSettingsFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, vpnManagerProvider, adBlockManagerProvider, dnsManagerProvider, metaFsManagerProvider);
  }

  @Override
  public void injectMembers(ZoneSettingsFragment instance) {
    // The two fields set through other injectors are filled first, then the fragment's own four.
    // Each get() runs once per injectMembers call, so injecting the same fragment twice asks every
    // provider again.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    injectVpnManager(instance, vpnManagerProvider.get());
    injectAdBlockManager(instance, adBlockManagerProvider.get());
    injectDnsManager(instance, dnsManagerProvider.get());
    injectMetaFsManager(instance, metaFsManagerProvider.get());
  }

  /**
   * The annotation names the exact field this setter writes. That field must stay non-private in
   * ZoneSettingsFragment, because this direct assignment from the same package only compiles while
   * it can see the field.
   */
  @InjectedFieldSignature("com.torbelix.android.fragments.main.ZoneSettingsFragment.vpnManager")
  public static void injectVpnManager(ZoneSettingsFragment instance, VpnFeatureManager vpnManager) {
    instance.vpnManager = vpnManager;
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.ZoneSettingsFragment.adBlockManager")
  public static void injectAdBlockManager(ZoneSettingsFragment instance,
      AdBlockManager adBlockManager) {
    instance.adBlockManager = adBlockManager;
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.ZoneSettingsFragment.dnsManager")
  public static void injectDnsManager(ZoneSettingsFragment instance, DnsManager dnsManager) {
    instance.dnsManager = dnsManager;
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.ZoneSettingsFragment.metaFsManager")
  public static void injectMetaFsManager(ZoneSettingsFragment instance,
      MetaFsManager metaFsManager) {
    instance.metaFsManager = metaFsManager;
  }
}
