/*
 * Builds a VpnCenterRepository from five dependencies: a VpnCenterDao, a PrefPropsRepository, a
 * VpnFeatureManager, a default DNS id and a CoroutineDispatcher. get() resolves each provider in
 * that order, then provideVpnCenterRepository hands the values to MainRepositoryModule.INSTANCE
 * and null-checks the result. The factory keeps only the five providers, so each get() runs the
 * module method again.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.repo.main.dao.VpnCenterDao;
import com.torbelix.android.repo.props.PrefPropsRepository;
import com.torbelix.android.vpn.VpnFeatureManager;
import com.torbelix.android.vpn.vpncenter.VpnCenterRepository;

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
public final class MainRepositoryModule_ProvideVpnCenterRepositoryFactory implements Factory<VpnCenterRepository> {
  public final Provider<VpnCenterDao> vpnCenterDaoProvider;

  public final Provider<PrefPropsRepository> prefPropsRepositoryProvider;

  public final Provider<VpnFeatureManager> vpnFeatureManagerProvider;

  // Boxed because Provider needs a reference type. The value is unboxed to long when passed to
  // provideVpnCenterRepository, so a null from this provider throws NullPointerException there.
  public final Provider<Long> defaultDnsIdProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public MainRepositoryModule_ProvideVpnCenterRepositoryFactory(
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
  public VpnCenterRepository get() {
    // Arguments are evaluated from left to right, so the DAO is resolved first and the dispatcher
    // last. An exception from any provider skips the providers after it and the module call.
    return provideVpnCenterRepository(vpnCenterDaoProvider.get(), prefPropsRepositoryProvider.get(), vpnFeatureManagerProvider.get(), defaultDnsIdProvider.get(), dispatcherProvider.get());
  }

  public static MainRepositoryModule_ProvideVpnCenterRepositoryFactory create(
      Provider<VpnCenterDao> vpnCenterDaoProvider,
      Provider<PrefPropsRepository> prefPropsRepositoryProvider,
      Provider<VpnFeatureManager> vpnFeatureManagerProvider, Provider<Long> defaultDnsIdProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new MainRepositoryModule_ProvideVpnCenterRepositoryFactory(vpnCenterDaoProvider, prefPropsRepositoryProvider, vpnFeatureManagerProvider, defaultDnsIdProvider, dispatcherProvider);
  }

  // Takes defaultDnsId as a primitive long, so callers outside Dagger cannot pass null for it.
  public static VpnCenterRepository provideVpnCenterRepository(VpnCenterDao vpnCenterDao,
      PrefPropsRepository prefPropsRepository, VpnFeatureManager vpnFeatureManager,
      long defaultDnsId, CoroutineDispatcher dispatcher) {
    // Throws NullPointerException instead of returning a null repository.
    return Preconditions.checkNotNullFromProvides(MainRepositoryModule.INSTANCE.provideVpnCenterRepository(vpnCenterDao, prefPropsRepository, vpnFeatureManager, defaultDnsId, dispatcher));
  }
}
