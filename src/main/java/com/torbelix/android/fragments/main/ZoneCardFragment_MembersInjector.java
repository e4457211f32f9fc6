/*
 * Fills the dependency fields of a ZoneCardFragment from four providers that the constructor or
 * create stores once. injectMembers calls get on each provider once, in a fixed order: analytics
 * manager, ClientVM, fastest manager, then VPN feature manager. The first two values go through
 * TrackedFragment_MembersInjector and AMainFragment_MembersInjector. The last two are written by
 * this class's own setters.
 */
package com.torbelix.android.fragments.main;

import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.vpn.FastestManager;
import com.torbelix.android.vpn.VpnFeatureManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ZoneCardFragment_MembersInjector implements MembersInjector<ZoneCardFragment> {
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  public final Provider<FastestManager> fastestManagerProvider;

  // Feeds the fragment field named vpnManager, not a field named after the provider.
  public final Provider<VpnFeatureManager> vpnFeatureManagerProvider;

  public ZoneCardFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider, Provider<FastestManager> fastestManagerProvider,
      Provider<VpnFeatureManager> vpnFeatureManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.fastestManagerProvider = fastestManagerProvider;
    this.vpnFeatureManagerProvider = vpnFeatureManagerProvider;
  }

  // Static factory that builds the same injector as the constructor, with the providers in the
  // same order.
  public static MembersInjector<ZoneCardFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<FastestManager> fastestManagerProvider,
      Provider<VpnFeatureManager> vpnFeatureManagerProvider) {
    return new ZoneCardFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, fastestManagerProvider, vpnFeatureManagerProvider);
  }

  @Override
  public void injectMembers(ZoneCardFragment instance) {
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    injectFastestManager(instance, fastestManagerProvider.get());
    injectVpnManager(instance, vpnFeatureManagerProvider.get());
  }

  // Writes straight into the package-visible field and stores a null argument unchanged.
  @InjectedFieldSignature("com.torbelix.android.fragments.main.ZoneCardFragment.fastestManager")
  public static void injectFastestManager(ZoneCardFragment instance,
      FastestManager fastestManager) {
    instance.fastestManager = fastestManager;
  }

  // The setter and its recorded field name use vpnManager, while the value comes from
  // vpnFeatureManagerProvider.
  @InjectedFieldSignature("com.torbelix.android.fragments.main.ZoneCardFragment.vpnManager")
  public static void injectVpnManager(ZoneCardFragment instance, VpnFeatureManager vpnManager) {
    instance.vpnManager = vpnManager;
  }
}
