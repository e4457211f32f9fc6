/*
 * Builds MimicVpnRepository instances for Dagger from two dependencies, a PrefPropsRepository and
 * a VpnCenterRepositoryImpl, each held as a provider. get() resolves both providers and passes the
 * results to newInstance, which calls the two-argument constructor. create() just wraps the
 * providers.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.repo.props.PrefPropsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MimicVpnRepository_Factory implements Factory<MimicVpnRepository> {
  public final Provider<PrefPropsRepository> prefPropsRepositoryProvider;

  public final Provider<VpnCenterRepositoryImpl> vpnCenterRepositoryImplProvider;

  public MimicVpnRepository_Factory(
      Provider<PrefPropsRepository> prefPropsRepositoryProvider,
      Provider<VpnCenterRepositoryImpl> vpnCenterRepositoryImplProvider) {
    this.prefPropsRepositoryProvider = prefPropsRepositoryProvider;
    this.vpnCenterRepositoryImplProvider = vpnCenterRepositoryImplProvider;
  }

  @Override
  public MimicVpnRepository get() {
    // Both providers are asked on every call in argument order, preferences first. Each call
    // builds a new repository, and the factory itself caches nothing.
    return newInstance(prefPropsRepositoryProvider.get(), vpnCenterRepositoryImplProvider.get());
  }

  public static MimicVpnRepository_Factory create(
      Provider<PrefPropsRepository> prefPropsRepositoryProvider,
      Provider<VpnCenterRepositoryImpl> vpnCenterRepositoryImplProvider) {
    return new MimicVpnRepository_Factory(prefPropsRepositoryProvider, vpnCenterRepositoryImplProvider);
  }

  public static MimicVpnRepository newInstance(PrefPropsRepository prefPropsRepository,
      VpnCenterRepositoryImpl vpnCenterRepositoryImpl) {
    return new MimicVpnRepository(prefPropsRepository, vpnCenterRepositoryImpl);
  }
}
