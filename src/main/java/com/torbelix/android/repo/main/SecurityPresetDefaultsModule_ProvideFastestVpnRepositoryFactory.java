/*
 * Builds the FastestVpnRepository binding from two inputs, a ZoneRepository and a
 * VpnPropsRepository. Both are pulled from providers on each get() and passed to the module in
 * that order, and the module's result is null-checked before it is returned.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.repo.props.VpnPropsRepository;
import com.torbelix.android.vpn.FastestVpnRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SecurityPresetDefaultsModule_ProvideFastestVpnRepositoryFactory implements Factory<FastestVpnRepository> {
  /**
   * The ad block and security scan factories depend on this same type, and each of them holds its
   * own provider reference.
   */
  public final Provider<ZoneRepository> zoneRepositoryProvider;

  public final Provider<VpnPropsRepository> vpnPropsRepositoryProvider;

  public SecurityPresetDefaultsModule_ProvideFastestVpnRepositoryFactory(
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<VpnPropsRepository> vpnPropsRepositoryProvider) {
    this.zoneRepositoryProvider = zoneRepositoryProvider;
    this.vpnPropsRepositoryProvider = vpnPropsRepositoryProvider;
  }

  @Override
  public FastestVpnRepository get() {
    // Java evaluates arguments left to right, so the ZoneRepository is obtained before the
    // VpnPropsRepository, and an exception from the first stops the second from being requested.
    return provideFastestVpnRepository(zoneRepositoryProvider.get(), vpnPropsRepositoryProvider.get());
  }

  public static SecurityPresetDefaultsModule_ProvideFastestVpnRepositoryFactory create(
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<VpnPropsRepository> vpnPropsRepositoryProvider) {
    return new SecurityPresetDefaultsModule_ProvideFastestVpnRepositoryFactory(zoneRepositoryProvider, vpnPropsRepositoryProvider);
  }

  public static FastestVpnRepository provideFastestVpnRepository(ZoneRepository zoneRepository,
      VpnPropsRepository vpnPropsRepository) {
    return Preconditions.checkNotNullFromProvides(SecurityPresetDefaultsModule.INSTANCE.provideFastestVpnRepository(zoneRepository, vpnPropsRepository));
  }
}
