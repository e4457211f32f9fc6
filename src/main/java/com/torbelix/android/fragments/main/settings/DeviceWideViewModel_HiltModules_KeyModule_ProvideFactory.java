/*
 * Supplies the view-model key string from DeviceWideViewModel_HiltModules.KeyModule as a Dagger
 * Factory, qualified with HiltViewModelMap.KeySet so the string joins that key set; get and the
 * static provide both route to the module method.
 */
package com.torbelix.android.fragments.main.settings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@ScopeMetadata
public final class DeviceWideViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DeviceWideViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module method is rejected here with a NullPointerException, so it never
    // enters the set.
    return Preconditions.checkNotNullFromProvides(DeviceWideViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final DeviceWideViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceWideViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
