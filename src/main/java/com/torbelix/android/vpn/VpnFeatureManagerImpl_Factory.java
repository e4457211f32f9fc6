/*
 * Builds VpnFeatureManagerImpl from a browser VPN manager and a device-wide VPN manager. Each
 * manager is pulled from its provider when get() runs and then passed to newInstance. The
 * Singleton scope metadata records the binding's scope. The factory itself caches nothing and
 * builds a new object on every get().
 */
package com.torbelix.android.vpn;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class VpnFeatureManagerImpl_Factory implements Factory<VpnFeatureManagerImpl> {
  public final Provider<BrowserVpnManager> browserVpnManagerProvider;

  public final Provider<DeviceWideVpnManager> deviceWideVpnManagerProvider;

  public VpnFeatureManagerImpl_Factory(Provider<BrowserVpnManager> browserVpnManagerProvider,
      Provider<DeviceWideVpnManager> deviceWideVpnManagerProvider) {
    this.browserVpnManagerProvider = browserVpnManagerProvider;
    this.deviceWideVpnManagerProvider = deviceWideVpnManagerProvider;
  }

  @Override
  public VpnFeatureManagerImpl get() {
    // The browser manager is resolved before the device-wide one, which matches the constructor's
    // argument order.
    return newInstance(browserVpnManagerProvider.get(), deviceWideVpnManagerProvider.get());
  }

  public static VpnFeatureManagerImpl_Factory create(
      Provider<BrowserVpnManager> browserVpnManagerProvider,
      Provider<DeviceWideVpnManager> deviceWideVpnManagerProvider) {
    return new VpnFeatureManagerImpl_Factory(browserVpnManagerProvider, deviceWideVpnManagerProvider);
  }

  // This is the direct construction path for a caller that already holds both managers, so it
  // skips the providers.
  public static VpnFeatureManagerImpl newInstance(BrowserVpnManager browserVpnManager,
      DeviceWideVpnManager deviceWideVpnManager) {
    return new VpnFeatureManagerImpl(browserVpnManager, deviceWideVpnManager);
  }
}
