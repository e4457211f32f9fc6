/*
 * Supplies the VpnFeatureManager binding by resolving a browser VPN manager and a device-wide VPN
 * manager, then passing them to provideVpnFeatureManager on VpnModule's single INSTANCE. It takes
 * the same inputs as VpnFeatureManagerImpl_Factory, but construction goes through the module, so
 * the module chooses the returned object.
 */
package com.torbelix.android.vpn;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VpnModule_ProvideVpnFeatureManagerFactory implements Factory<VpnFeatureManager> {
  public final Provider<BrowserVpnManager> browserVpnManagerProvider;

  public final Provider<DeviceWideVpnManager> deviceWideVpnManagerProvider;

  public VpnModule_ProvideVpnFeatureManagerFactory(
      Provider<BrowserVpnManager> browserVpnManagerProvider,
      Provider<DeviceWideVpnManager> deviceWideVpnManagerProvider) {
    this.browserVpnManagerProvider = browserVpnManagerProvider;
    this.deviceWideVpnManagerProvider = deviceWideVpnManagerProvider;
  }

  @Override
  public VpnFeatureManager get() {
    // Both managers are fetched from their providers on each call. Whether they are shared
    // instances depends on how those providers were built.
    return provideVpnFeatureManager(browserVpnManagerProvider.get(), deviceWideVpnManagerProvider.get());
  }

  public static VpnModule_ProvideVpnFeatureManagerFactory create(
      Provider<BrowserVpnManager> browserVpnManagerProvider,
      Provider<DeviceWideVpnManager> deviceWideVpnManagerProvider) {
    return new VpnModule_ProvideVpnFeatureManagerFactory(browserVpnManagerProvider, deviceWideVpnManagerProvider);
  }

  public static VpnFeatureManager provideVpnFeatureManager(BrowserVpnManager browserVpnManager,
      DeviceWideVpnManager deviceWideVpnManager) {
    // Fails with a NullPointerException if the module returns null, instead of injecting null.
    return Preconditions.checkNotNullFromProvides(VpnModule.INSTANCE.provideVpnFeatureManager(browserVpnManager, deviceWideVpnManager));
  }
}
