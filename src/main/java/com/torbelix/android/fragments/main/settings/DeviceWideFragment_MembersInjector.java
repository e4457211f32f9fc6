/*
 * Fills a DeviceWideFragment's fields from three providers. injectMembers sets the inherited
 * analytics manager and clientVM through the TrackedFragment and AMainFragment injectors. It then
 * writes the fragment's own mimicVpnRepository. The static injectMimicVpnRepository can set just
 * that field for code that already holds a repository.
 */
package com.torbelix.android.fragments.main.settings;

import com.torbelix.android.analytics.AnalyticsManager;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.fragments.TrackedFragment_MembersInjector;
import com.torbelix.android.fragments.main.AMainFragment_MembersInjector;
import com.torbelix.android.repo.main.MimicVpnRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DeviceWideFragment_MembersInjector implements MembersInjector<DeviceWideFragment> {
  public final Provider<AnalyticsManager> analyticsManagerProvider;

  public final Provider<ClientVM> clientVMProvider;

  /**
   * Read once per injectMembers call; whether the repository is shared depends on its binding's
   * scope.
   */
  public final Provider<MimicVpnRepository> mimicVpnRepositoryProvider;

  public DeviceWideFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ClientVM> clientVMProvider,
      Provider<MimicVpnRepository> mimicVpnRepositoryProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.clientVMProvider = clientVMProvider;
    this.mimicVpnRepositoryProvider = mimicVpnRepositoryProvider;
  }

  public static MembersInjector<DeviceWideFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<ClientVM> clientVMProvider,
      Provider<MimicVpnRepository> mimicVpnRepositoryProvider) {
    return new DeviceWideFragment_MembersInjector(analyticsManagerProvider, clientVMProvider, mimicVpnRepositoryProvider);
  }

  @Override
  public void injectMembers(DeviceWideFragment instance) {
    // Order follows the class hierarchy: the TrackedFragment level field, then the AMainFragment
    // level field, then the DeviceWideFragment field.
    TrackedFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AMainFragment_MembersInjector.injectClientVM(instance, clientVMProvider.get());
    injectMimicVpnRepository(instance, mimicVpnRepositoryProvider.get());
  }

  /**
   * The signature string must match the field name written below, or the recorded metadata no
   * longer describes the field.
   */
  @InjectedFieldSignature("com.torbelix.android.fragments.main.settings.DeviceWideFragment.mimicVpnRepository")
  public static void injectMimicVpnRepository(DeviceWideFragment instance,
      MimicVpnRepository mimicVpnRepository) {
    // Assigns the given repository directly; a null from the provider is stored unchanged.
    instance.mimicVpnRepository = mimicVpnRepository;
  }
}
