/*
 * Exposes the string from KeyModule.provide as a Dagger Factory; since the factory holds no state,
 * create always hands back one shared instance held in a nested class.
 */
package com.torbelix.android.utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DayNightViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DayNightViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key never
    // reaches the set.
    return Preconditions.checkNotNullFromProvides(DayNightViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final DayNightViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DayNightViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
