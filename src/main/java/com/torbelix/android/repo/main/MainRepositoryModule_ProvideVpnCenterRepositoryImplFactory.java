/*
 * Produces a VpnCenterRepositoryImpl from a VpnCenterDao, a PrefPropsRepository, a
 * VpnFeatureManager, a default DNS id and a CoroutineDispatcher, the same parameter list as the
 * VpnCenterRepository factory. get() resolves the five providers in order and passes the values to
 * provideVpnCenterRepositoryImpl, which calls MainRepositoryModule.INSTANCE and rejects null.
 * Nothing is stored but the providers.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.repo.main.dao.VpnCenterDao;
import com.torbelix.android.repo.props.PrefPropsRepository;
import com.torbelix.android.vpn.VpnFeatureManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.torbelix.android.repo.main.DefaultDnsId",
    "com.torbelix.android.repo.IoDispatcher"
})
@DaggerGenerated
public final class MainRepositoryModule_ProvideVpnCenterRepositoryImplFactory implements Factory<VpnCenterRepositoryImpl> {
  public final Provider<VpnCenterDao> vpnCenterDaoProvider;

  public final Provider<PrefPropsRepository> prefPropsRepositoryProvider;

  public final Provider<VpnFeatureManager> vpnFeatureManagerProvider;

  // Yields a Long that is unboxed to long in get(). If it returns null, get() fails with
  // NullPointerException before the module is called.
  public final Provider<Long> defaultDnsIdProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public MainRepositoryModule_ProvideVpnCenterRepositoryImplFactory(
      Provider<VpnCenterDao> vpnCenterDaoProvider,
      Provider<PrefPropsRepository> prefPropsRepositoryProvider,
      Provider<VpnFeatureManager> vpnFeatureManagerProvider, Provider<Long> defaultDnsIdProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.vpnCenterDaoProvider = vpnCenterDaoProvider;
    this.prefPropsRepositoryProvider = prefPropsRepositoryProvider;
    this.vpnFeatureManagerProvider = vpnFeatureManagerProvider;
    this.defaultDnsIdProvider = defaultDnsIdProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public VpnCenterRepositoryImpl get() {
    // Resolution follows parameter order, DAO first and dispatcher last. If any provider throws,
    // the later ones are not consulted.
    return provideVpnCenterRepositoryImpl(vpnCenterDaoProvider.get(), prefPropsRepositoryProvider.get(), vpnFeatureManagerProvider.get(), defaultDnsIdProvider.get(), dispatcherProvider.get());
  }

  public static MainRepositoryModule_ProvideVpnCenterRepositoryImplFactory create(
      Provider<VpnCenterDao> vpnCenterDaoProvider,
      Provider<PrefPropsRepository> prefPropsRepositoryProvider,
      Provider<VpnFeatureManager> vpnFeatureManagerProvider, Provider<Long> defaultDnsIdProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new MainRepositoryModule_ProvideVpnCenterRepositoryImplFactory(vpnCenterDaoProvider, prefPropsRepositoryProvider, vpnFeatureManagerProvider, defaultDnsIdProvider, dispatcherProvider);
  }

  // Callers that hold the dependencies can build the instance directly here. defaultDnsId is a
  // primitive, so it cannot be null on this path.
  public static VpnCenterRepositoryImpl provideVpnCenterRepositoryImpl(VpnCenterDao vpnCenterDao,
      PrefPropsRepository prefPropsRepository, VpnFeatureManager vpnFeatureManager,
      long defaultDnsId, CoroutineDispatcher dispatcher) {
    // A null from the module surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(MainRepositoryModule.INSTANCE.provideVpnCenterRepositoryImpl(vpnCenterDao, prefPropsRepository, vpnFeatureManager, defaultDnsId, dispatcher));
  }
}
