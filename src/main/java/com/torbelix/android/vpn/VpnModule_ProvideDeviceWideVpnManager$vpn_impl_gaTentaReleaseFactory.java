/*
 * Supplies the DeviceWideVpnManager binding by calling the no-argument provider method on
 * VpnModule's single INSTANCE. With no inputs the factory has no state, so create() returns one
 * shared factory from InstanceHolder.
 */
package com.torbelix.android.vpn;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VpnModule_ProvideDeviceWideVpnManager$vpn_impl_gaTentaReleaseFactory implements Factory<DeviceWideVpnManager> {
  public VpnModule_ProvideDeviceWideVpnManager$vpn_impl_gaTentaReleaseFactory() {
  }

  @Override
  public DeviceWideVpnManager get() {
    return provideDeviceWideVpnManager$vpn_impl_gaTentaRelease();
  }

  public static VpnModule_ProvideDeviceWideVpnManager$vpn_impl_gaTentaReleaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceWideVpnManager provideDeviceWideVpnManager$vpn_impl_gaTentaRelease() {
    // A null from the module method raises a NullPointerException here, so a missing manager fails
    // when it is injected rather than at its first use.
    return Preconditions.checkNotNullFromProvides(VpnModule.INSTANCE.provideDeviceWideVpnManager$vpn_impl_gaTentaRelease());
  }

  // This holder is initialised only on the first create() call, through Java's lazy class
  // initialisation.
  public static final class InstanceHolder {
    public static final VpnModule_ProvideDeviceWideVpnManager$vpn_impl_gaTentaReleaseFactory INSTANCE = new VpnModule_ProvideDeviceWideVpnManager$vpn_impl_gaTentaReleaseFactory();
  }
}
