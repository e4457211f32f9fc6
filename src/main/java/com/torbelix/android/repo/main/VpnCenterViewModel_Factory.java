/*
 * Supplies VpnCenterViewModel instances, each built from a VPN center repository and a zone
 * repository. create stores the two providers, and get resolves both and passes them to
 * newInstance, which invokes the view model's constructor. No instance is cached here, so every
 * get call yields a new view model.
 */
package com.torbelix.android.repo.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VpnCenterViewModel_Factory implements Factory<VpnCenterViewModel> {
  public final Provider<VpnCenterRepositoryImpl> vpnCenterRepositoryProvider;

  public final Provider<ZoneRepository> zoneRepositoryProvider;

  public VpnCenterViewModel_Factory(Provider<VpnCenterRepositoryImpl> vpnCenterRepositoryProvider,
      Provider<ZoneRepository> zoneRepositoryProvider) {
    this.vpnCenterRepositoryProvider = vpnCenterRepositoryProvider;
    this.zoneRepositoryProvider = zoneRepositoryProvider;
  }

  @Override
  public VpnCenterViewModel get() {
    // The VPN center repository provider is resolved before the zone repository provider, matching
    // the constructor's parameter order.
    return newInstance(vpnCenterRepositoryProvider.get(), zoneRepositoryProvider.get());
  }

  public static VpnCenterViewModel_Factory create(
      Provider<VpnCenterRepositoryImpl> vpnCenterRepositoryProvider,
      Provider<ZoneRepository> zoneRepositoryProvider) {
    return new VpnCenterViewModel_Factory(vpnCenterRepositoryProvider, zoneRepositoryProvider);
  }

  public static VpnCenterViewModel newInstance(VpnCenterRepositoryImpl vpnCenterRepository,
      ZoneRepository zoneRepository) {
    return new VpnCenterViewModel(vpnCenterRepository, zoneRepository);
  }
}
