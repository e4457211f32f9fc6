/*
 * Fills the injected fields of a MainFragment. The constructor stores three providers, and
 * injectMembers takes one value from each, setting the analytics manager via TrackedFragment's
 * injector, the ClientVM via AMainFragment's injector, and finally zoneMimicManager directly.
 */
package com.torbelix.android.fragments.main;

import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.mimic.ZoneMimicManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  public final Provider<ZoneMimicManager> zoneMimicManagerProvider;

  public MainFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider, Provider<ZoneMimicManager> zoneMimicManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.zoneMimicManagerProvider = zoneMimicManagerProvider;
  }

  public static MembersInjector<MainFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<ZoneMimicManager> zoneMimicManagerProvider) {
    return new MainFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, zoneMimicManagerProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    // Each injectMembers call asks every provider anew, so whether the fragment shares an instance
    // with others depends on how each provider is scoped, not on this class.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    injectZoneMimicManager(instance, zoneMimicManagerProvider.get());
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.MainFragment.zoneMimicManager")
  public static void injectZoneMimicManager(MainFragment instance,
      ZoneMimicManager zoneMimicManager) {
    // Assigns the field straight, without a null check, which requires zoneMimicManager to be
    // non-private and reachable from this package; being static, it can be called without an
    // injector instance.
    instance.zoneMimicManager = zoneMimicManager;
  }
}
