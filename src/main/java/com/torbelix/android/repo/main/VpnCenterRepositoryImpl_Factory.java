/*
 * Builds VpnCenterRepositoryImpl instances for the Dagger graph from five injected providers: a
 * DAO, a preferences repository, a VPN feature manager, a default DNS id and a coroutine
 * dispatcher. The graph calls create once with the providers, then calls get each time it needs a
 * repository. get resolves every provider and passes the values to newInstance, which calls the
 * constructor directly. This class keeps no instance of its own, so each get call constructs a new
 * repository.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.repo.main.dao.VpnCenterDao;
import com.torbelix.android.repo.props.PrefPropsRepository;
import com.torbelix.android.vpn.VpnFeatureManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class VpnCenterRepositoryImpl_Factory implements Factory<VpnCenterRepositoryImpl> {
  public final Provider<VpnCenterDao> vpnCenterDaoProvider;

  public final Provider<PrefPropsRepository> prefPropsRepositoryProvider;

  public final Provider<VpnFeatureManager> vpnFeatureManagerProvider;

  // Yields a boxed Long, but newInstance takes a primitive long, so a null from this provider
  // would fail with a NullPointerException during unboxing in get.
  public final Provider<Long> defaultDnsIdProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public VpnCenterRepositoryImpl_Factory(Provider<VpnCenterDao> vpnCenterDaoProvider,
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
    // Providers are resolved in constructor parameter order on every call. Each dependency is
    // fresh or shared depending only on how its own provider behaves.
    return newInstance(vpnCenterDaoProvider.get(), prefPropsRepositoryProvider.get(), vpnFeatureManagerProvider.get(), defaultDnsIdProvider.get(), dispatcherProvider.get());
  }

  public static VpnCenterRepositoryImpl_Factory create(
      Provider<VpnCenterDao> vpnCenterDaoProvider,
      Provider<PrefPropsRepository> prefPropsRepositoryProvider,
      Provider<VpnFeatureManager> vpnFeatureManagerProvider, Provider<Long> defaultDnsIdProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new VpnCenterRepositoryImpl_Factory(vpnCenterDaoProvider, prefPropsRepositoryProvider, vpnFeatureManagerProvider, defaultDnsIdProvider, dispatcherProvider);
  }

  // Builds the repository from values that are already resolved, with no providers involved, so a
  // caller that already holds the dependencies can use it directly.
  public static VpnCenterRepositoryImpl newInstance(VpnCenterDao vpnCenterDao,
      PrefPropsRepository prefPropsRepository, VpnFeatureManager vpnFeatureManager,
      long defaultDnsId, CoroutineDispatcher dispatcher) {
    return new VpnCenterRepositoryImpl(vpnCenterDao, prefPropsRepository, vpnFeatureManager, defaultDnsId, dispatcher);
  }
}
