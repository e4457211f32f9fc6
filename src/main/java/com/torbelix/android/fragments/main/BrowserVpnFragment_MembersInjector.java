/*
 * Fills the injectable fields of a BrowserVpnFragment from four providers. The analytics and
 * client values go through the TrackedFragment and AMainFragment injectors. This class's own
 * setters write the mimic VPN repository and the fastest manager. Unlike the browser fragment
 * injectors, it injects no VPN feature manager and does not call
 * MainContentFragment_MembersInjector.
 */
package com.torbelix.android.fragments.main;

import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.repo.main.MimicVpnRepository;
import com.torbelix.android.vpn.FastestManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BrowserVpnFragment_MembersInjector implements MembersInjector<BrowserVpnFragment> {
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  public final Provider<MimicVpnRepository> mimicVpnRepositoryProvider;

  public final Provider<FastestManager> fastestManagerProvider;

  public BrowserVpnFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider,
      Provider<MimicVpnRepository> mimicVpnRepositoryProvider,
      Provider<FastestManager> fastestManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.mimicVpnRepositoryProvider = mimicVpnRepositoryProvider;
    this.fastestManagerProvider = fastestManagerProvider;
  }

  public static MembersInjector<BrowserVpnFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<MimicVpnRepository> mimicVpnRepositoryProvider,
      Provider<FastestManager> fastestManagerProvider) {
    return new BrowserVpnFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, mimicVpnRepositoryProvider, fastestManagerProvider);
  }

  @Override
  public void injectMembers(BrowserVpnFragment instance) {
    // Superclass fields are set before this fragment's own two, and the providers are read in that
    // same order.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    injectMimicVpnRepository(instance, mimicVpnRepositoryProvider.get());
    injectFastestManager(instance, fastestManagerProvider.get());
  }

  /**
   * Writes the field declared on BrowserVpnFragment directly; it is public and static so other
   * injectors could reuse it.
   */
  @InjectedFieldSignature("com.torbelix.android.fragments.main.BrowserVpnFragment.mimicVpnRepository")
  public static void injectMimicVpnRepository(BrowserVpnFragment instance,
      MimicVpnRepository mimicVpnRepository) {
    instance.mimicVpnRepository = mimicVpnRepository;
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.BrowserVpnFragment.fastestManager")
  public static void injectFastestManager(BrowserVpnFragment instance,
      FastestManager fastestManager) {
    instance.fastestManager = fastestManager;
  }
}
