/*
 * Creates DeviceWideViewModel with no dependencies. One shared stateless factory serves all
 * requests, while get builds a new view model on every call.
 */
package com.torbelix.android.fragments.main.settings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceWideViewModel_Factory implements Factory<DeviceWideViewModel> {
  @Override
  public DeviceWideViewModel get() {
    return newInstance();
  }

  public static DeviceWideViewModel_Factory create() {
    // The holder class creates the single factory lazily on first access.
    return InstanceHolder.INSTANCE;
  }

  public static DeviceWideViewModel newInstance() {
    // No constructor arguments, so there are no providers to hold.
    return new DeviceWideViewModel();
  }

  public static final class InstanceHolder {
    public static final DeviceWideViewModel_Factory INSTANCE = new DeviceWideViewModel_Factory();
  }
}
