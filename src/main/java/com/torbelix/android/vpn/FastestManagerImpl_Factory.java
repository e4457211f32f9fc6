/*
 * Builds FastestManagerImpl objects for dependency injection from five providers: the VPN center
 * repository, the fastest VPN repository, a Boolean StateFlow tagged ProFlow, the device-wide
 * repository and a coroutine dispatcher tagged IoDispatcher. The constructor or create() stores
 * the providers. get() resolves each provider and hands the values to newInstance, which calls the
 * constructor directly. The factory keeps no built instance, so every get() makes a new object.
 */
package com.torbelix.android.vpn;

import com.torbelix.android.vpn.vpncenter.VpnCenterRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The StateFlow and dispatcher providers must come from bindings tagged ProFlow and IoDispatcher;
 * an untagged StateFlow<Boolean> or dispatcher binding would not match these parameters.
 */
@ScopeMetadata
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
public final class FastestManagerImpl_Factory implements Factory<FastestManagerImpl> {
  public final Provider<VpnCenterRepository> vpnCenterRepositoryProvider;

  public final Provider<FastestVpnRepository> fastestVpnRepositoryProvider;

  // The manager receives the flow object itself rather than its current value, so it can observe
  // later changes to the pro status.
  public final Provider<StateFlow<Boolean>> proFlowProvider;

  public final Provider<DeviceWideRepository> deviceWideRepositoryProvider;

  public final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public FastestManagerImpl_Factory(Provider<VpnCenterRepository> vpnCenterRepositoryProvider,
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
  public FastestManagerImpl get() {
    // Providers are asked left to right on each call, so any provider that creates objects runs
    // again for every new manager. If one provider throws, the later ones are not asked.
    return newInstance(vpnCenterRepositoryProvider.get(), fastestVpnRepositoryProvider.get(), proFlowProvider.get(), deviceWideRepositoryProvider.get(), ioDispatcherProvider.get());
  }

  public static FastestManagerImpl_Factory create(
      Provider<VpnCenterRepository> vpnCenterRepositoryProvider,
      Provider<FastestVpnRepository> fastestVpnRepositoryProvider,
      Provider<StateFlow<Boolean>> proFlowProvider,
      Provider<DeviceWideRepository> deviceWideRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new FastestManagerImpl_Factory(vpnCenterRepositoryProvider, fastestVpnRepositoryProvider, proFlowProvider, deviceWideRepositoryProvider, ioDispatcherProvider);
  }

  // Takes values that are already resolved and skips the providers, so a manager can be built
  // without a factory instance.
  public static FastestManagerImpl newInstance(VpnCenterRepository vpnCenterRepository,
      FastestVpnRepository fastestVpnRepository, StateFlow<Boolean> proFlow,
      DeviceWideRepository deviceWideRepository, CoroutineDispatcher ioDispatcher) {
    return new FastestManagerImpl(vpnCenterRepository, fastestVpnRepository, proFlow, deviceWideRepository, ioDispatcher);
  }
}
