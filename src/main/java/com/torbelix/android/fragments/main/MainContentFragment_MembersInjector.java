/*
 * Fills the injected fields of a MainContentFragment. The three providers are captured at
 * construction, and injectMembers pulls one value from each and writes it in order: the analytics
 * manager through TrackedFragment's injector, the ClientVM through AMainFragment's injector, then
 * the fragment's own vpnFeatureManager field.
 */
package com.torbelix.android.fragments.main;

import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.vpn.VpnFeatureManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MainContentFragment_MembersInjector implements MembersInjector<MainContentFragment> {
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  public final Provider<VpnFeatureManager> vpnFeatureManagerProvider;

  public MainContentFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider,
      Provider<VpnFeatureManager> vpnFeatureManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.vpnFeatureManagerProvider = vpnFeatureManagerProvider;
  }

  public static MembersInjector<MainContentFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<VpnFeatureManager> vpnFeatureManagerProvider) {
    return new MainContentFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, vpnFeatureManagerProvider);
  }

  @Override
  public void injectMembers(MainContentFragment instance) {
    // Fields declared higher in the class hierarchy are set by those classes' own static inject
    // methods, the same calls that MainFragment and SPCFragment use.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    injectVpnFeatureManager(instance, vpnFeatureManagerProvider.get());
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.MainContentFragment.vpnFeatureManager")
  public static void injectVpnFeatureManager(MainContentFragment instance,
      VpnFeatureManager vpnFeatureManager) {
    // This is a direct field write, so vpnFeatureManager must be reachable from this package and
    // not private; the value is stored as given, with no null check.
    instance.vpnFeatureManager = vpnFeatureManager;
  }
}
