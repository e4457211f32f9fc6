/*
 * Builds the DnsRepository binding by passing a VpnCenterRepositoryImpl from its provider to the
 * module's provideDnsRepository and failing with NullPointerException on a null result.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.dns.DnsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SecurityPresetDefaultsModule_ProvideDnsRepositoryFactory implements Factory<DnsRepository> {
  public final Provider<VpnCenterRepositoryImpl> vpnCenterRepositoryProvider;

  public SecurityPresetDefaultsModule_ProvideDnsRepositoryFactory(
      Provider<VpnCenterRepositoryImpl> vpnCenterRepositoryProvider) {
    this.vpnCenterRepositoryProvider = vpnCenterRepositoryProvider;
  }

  @Override
  public DnsRepository get() {
    // The provider is consulted only here, so building this factory through create() does not
    // construct the VpnCenterRepositoryImpl.
    return provideDnsRepository(vpnCenterRepositoryProvider.get());
  }

  public static SecurityPresetDefaultsModule_ProvideDnsRepositoryFactory create(
      Provider<VpnCenterRepositoryImpl> vpnCenterRepositoryProvider) {
    return new SecurityPresetDefaultsModule_ProvideDnsRepositoryFactory(vpnCenterRepositoryProvider);
  }

  /**
   * A static entry point for callers that already hold the implementation and need no factory
   * instance; it applies the same null check as get().
   */
  public static DnsRepository provideDnsRepository(VpnCenterRepositoryImpl vpnCenterRepository) {
    return Preconditions.checkNotNullFromProvides(SecurityPresetDefaultsModule.INSTANCE.provideDnsRepository(vpnCenterRepository));
  }
}
