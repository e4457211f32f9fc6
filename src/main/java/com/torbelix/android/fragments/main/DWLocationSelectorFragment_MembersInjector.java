/*
 * Fills a DWLocationSelectorFragment's injected fields from three providers held since
 * construction. Each injectMembers call pulls one value per provider. The fields declared by
 * TrackedFragment and AMainFragment are set before the fragment's own mimicVpnRepository. The
 * static inject helper lets injectors for other classes reuse this single field assignment.
 */
package com.torbelix.android.fragments.main;

import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.repo.main.MimicVpnRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DWLocationSelectorFragment_MembersInjector implements MembersInjector<DWLocationSelectorFragment> {
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  public final Provider<MimicVpnRepository> mimicVpnRepositoryProvider;

  public DWLocationSelectorFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<MimicVpnRepository> mimicVpnRepositoryProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.mimicVpnRepositoryProvider = mimicVpnRepositoryProvider;
  }

  public static MembersInjector<DWLocationSelectorFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<MimicVpnRepository> mimicVpnRepositoryProvider) {
    return new DWLocationSelectorFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, mimicVpnRepositoryProvider);
  }

  @Override
  public void injectMembers(DWLocationSelectorFragment instance) {
    // Superclass fields go first, following the class hierarchy. analyticsManager is set through
    // TrackedFragment's injector and clientVM through AMainFragment's, so their assignment code is
    // reused rather than repeated here.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    // get is called on every injection. Whether the same object comes back depends on the
    // binding's scope, so injecting a fragment twice can replace earlier instances.
    injectMimicVpnRepository(instance, mimicVpnRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.torbelix.android.fragments.main.DWLocationSelectorFragment.mimicVpnRepository")
  public static void injectMimicVpnRepository(DWLocationSelectorFragment instance,
      MimicVpnRepository mimicVpnRepository) {
    // Direct field write. The field must be non-private and reachable from this package for this
    // line to compile.
    instance.mimicVpnRepository = mimicVpnRepository;
  }
}
