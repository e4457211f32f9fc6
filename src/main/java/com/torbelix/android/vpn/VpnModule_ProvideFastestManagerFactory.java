/*
 * Supplies the FastestManager binding by passing five resolved dependencies to
 * provideFastestManager on VpnModule's single INSTANCE, so the module decides which object is
 * returned. It needs the same inputs as FastestManagerImpl_Factory: the VPN center repository, the
 * fastest VPN repository, the ProFlow Boolean flow, the device-wide repository and the
 * IoDispatcher dispatcher. get() resolves every provider on each call. The factory itself keeps
 * nothing between calls.
 */
package com.torbelix.android.vpn;

import com.torbelix.android.vpn.vpncenter.VpnCenterRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.flow.StateFlow;

/**
 * For the graph to resolve, the proFlow provider must be bound under the ProFlow qualifier and the
 * ioDispatcher provider under IoDispatcher.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.torbelix.android.repo.main.ProFlow",
    "com.torbelix.android.repo.IoDispatcher"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VpnModule_ProvideFastestManagerFactory implements Factory<FastestManager> {
  public final Provider<VpnCenterRepository> vpnCenterRepositoryProvider;

  public final Provider<FastestVpnRepository> fastestVpnRepositoryProvider;

  public final Provider<StateFlow<Boolean>> proFlowProvider;

  public final Provider<DeviceWideRepository> deviceWideRepositoryProvider;

  public final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public VpnModule_ProvideFastestManagerFactory(
      Provider<VpnCenterRepository> vpnCenterRepositoryProvider,
      Provider<FastestVpnRepository> fastestVpnRepositoryProvider,
      Provider<StateFlow<Boolean>> proFlowProvider,
      Provider<DeviceWideRepository> deviceWideRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.vpnCenterRepositoryProvider = vpnCenterRepositoryProvider;
    this.fastestVpnRepositoryProvider = fastestVpnRepositoryProvider;
    this.proFlowProvider = proFlowProvider;
    this.deviceWideRepositoryProvider = deviceWideRepositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public FastestManager get() {
    // Each provider's get() runs left to right before the module method is called. A failure in
    // one provider therefore stops the build before any later provider is asked.
    return provideFastestManager(vpnCenterRepositoryProvider.get(), fastestVpnRepositoryProvider.get(), proFlowProvider.get(), deviceWideRepositoryProvider.get(), ioDispatcherProvider.get());
  }

  public static VpnModule_ProvideFastestManagerFactory create(
      Provider<VpnCenterRepository> vpnCenterRepositoryProvider,
      Provider<FastestVpnRepository> fastestVpnRepositoryProvider,
      Provider<StateFlow<Boolean>> proFlowProvider,
      Provider<DeviceWideRepository> deviceWideRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new VpnModule_ProvideFastestManagerFactory(vpnCenterRepositoryProvider, fastestVpnRepositoryProvider, proFlowProvider, deviceWideRepositoryProvider, ioDispatcherProvider);
  }

  public static FastestManager provideFastestManager(VpnCenterRepository vpnCenterRepository,
      FastestVpnRepository fastestVpnRepository, StateFlow<Boolean> proFlow,
      DeviceWideRepository deviceWideRepository, CoroutineDispatcher ioDispatcher) {
    // The provides method is not marked nullable, so a null result from the module becomes a
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(VpnModule.INSTANCE.provideFastestManager(vpnCenterRepository, fastestVpnRepository, proFlow, deviceWideRepository, ioDispatcher));
  }
}
