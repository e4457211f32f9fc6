/*
 * Builds the DeviceWideRepository binding from a VpnCenterRepositoryImpl. get() resolves the
 * implementation from its provider, passes it to the module's provideDeviceWideRepository and
 * rejects a null result with NullPointerException.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.vpn.DeviceWideRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SecurityPresetDefaultsModule_ProvideDeviceWideRepositoryFactory implements Factory<DeviceWideRepository> {
  /**
   * Typed to the concrete VpnCenterRepositoryImpl, the same type the DnsRepository factory takes,
   * so both bindings are derived from one kind of object.
   */
  public final Provider<VpnCenterRepositoryImpl> vpnCenterRepositoryProvider;

  public SecurityPresetDefaultsModule_ProvideDeviceWideRepositoryFactory(
      Provider<VpnCenterRepositoryImpl> vpnCenterRepositoryProvider) {
    this.vpnCenterRepositoryProvider = vpnCenterRepositoryProvider;
  }

  @Override
  public DeviceWideRepository get() {
    // The provider is called again on every get(), and whether the same VpnCenterRepositoryImpl
    // comes back depends on that provider's scope.
    return provideDeviceWideRepository(vpnCenterRepositoryProvider.get());
  }

  public static SecurityPresetDefaultsModule_ProvideDeviceWideRepositoryFactory create(
      Provider<VpnCenterRepositoryImpl> vpnCenterRepositoryProvider) {
    return new SecurityPresetDefaultsModule_ProvideDeviceWideRepositoryFactory(vpnCenterRepositoryProvider);
  }

  public static DeviceWideRepository provideDeviceWideRepository(
      VpnCenterRepositoryImpl vpnCenterRepository) {
    return Preconditions.checkNotNullFromProvides(SecurityPresetDefaultsModule.INSTANCE.provideDeviceWideRepository(vpnCenterRepository));
  }
}
