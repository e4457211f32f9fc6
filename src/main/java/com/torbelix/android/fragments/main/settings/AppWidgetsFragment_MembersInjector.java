/*
 * Fills an AppWidgetsFragment's fields from three providers. injectMembers sets the analytics
 * manager and clientVM through the TrackedFragment and AMainFragment injectors, then sets the
 * fragment's own vpnManager from the VpnFeatureManager provider. The static setter lets a subclass
 * injector reuse it for that single field.
 */
package com.torbelix.android.fragments.main.settings;

import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.fragments.main.AMainFragment_MembersInjector;
import com.torbelix.android.vpn.VpnFeatureManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AppWidgetsFragment_MembersInjector implements MembersInjector<AppWidgetsFragment> {
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  /**
   * Its value ends up in the field named vpnManager; the provider and field names differ, while
   * both carry the same type.
   */
  public final Provider<VpnFeatureManager> vpnFeatureManagerProvider;

  public AppWidgetsFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider,
      Provider<VpnFeatureManager> vpnFeatureManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.vpnFeatureManagerProvider = vpnFeatureManagerProvider;
  }

  public static MembersInjector<AppWidgetsFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<VpnFeatureManager> vpnFeatureManagerProvider) {
    return new AppWidgetsFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, vpnFeatureManagerProvider);
  }

  @Override
  public void injectMembers(AppWidgetsFragment instance) {
    // Hierarchy order: inherited fields first, then AppWidgetsFragment's own. Every call reads
    // each provider once.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    injectVpnManager(instance, vpnFeatureManagerProvider.get());
  }

  /**
   * Records the target field by name, so renaming vpnManager must update this string.
   */
  @InjectedFieldSignature("com.torbelix.android.fragments.main.settings.AppWidgetsFragment.vpnManager")
  public static void injectVpnManager(AppWidgetsFragment instance,
      VpnFeatureManager vpnManager) {
    // Stores the provided value as is, including null if the provider returns it.
    instance.vpnManager = vpnManager;
  }
}
