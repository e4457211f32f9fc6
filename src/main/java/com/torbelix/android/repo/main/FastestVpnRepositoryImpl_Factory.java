/*
 * Builds a FastestVpnRepositoryImpl from a ZoneRepository and a VpnPropsRepository. Each is taken
 * from its Provider when get() runs and handed to the constructor through newInstance.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.repo.props.VpnPropsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The singleton scope is only recorded here as metadata; the factory itself caches nothing, and
 * each get() constructs a new repository.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FastestVpnRepositoryImpl_Factory implements Factory<FastestVpnRepositoryImpl> {
  public final Provider<ZoneRepository> zoneRepositoryProvider;

  public final Provider<VpnPropsRepository> vpnPropsRepositoryProvider;

  public FastestVpnRepositoryImpl_Factory(Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<VpnPropsRepository> vpnPropsRepositoryProvider) {
    this.zoneRepositoryProvider = zoneRepositoryProvider;
    this.vpnPropsRepositoryProvider = vpnPropsRepositoryProvider;
  }

  @Override
  public FastestVpnRepositoryImpl get() {
    // ZoneRepository is resolved before VpnPropsRepository because Java evaluates arguments left
    // to right.
    return newInstance(zoneRepositoryProvider.get(), vpnPropsRepositoryProvider.get());
  }

  public static FastestVpnRepositoryImpl_Factory create(
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<VpnPropsRepository> vpnPropsRepositoryProvider) {
    return new FastestVpnRepositoryImpl_Factory(zoneRepositoryProvider, vpnPropsRepositoryProvider);
  }

  public static FastestVpnRepositoryImpl newInstance(ZoneRepository zoneRepository,
      VpnPropsRepository vpnPropsRepository) {
    // Neither argument is null-checked here; both are passed to the constructor as received.
    return new FastestVpnRepositoryImpl(zoneRepository, vpnPropsRepository);
  }
}
