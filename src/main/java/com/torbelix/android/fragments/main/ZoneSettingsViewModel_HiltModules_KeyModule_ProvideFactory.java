/*
 * Supplies the ZoneSettingsViewModel key string from KeyModule.provide() as a Factory. The factory
 * holds no state, so create() returns one shared instance from InstanceHolder, which the JVM
 * initializes on first access.
 */
package com.torbelix.android.fragments.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ZoneSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ZoneSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide() returns null. The literal returned here is
    // never null, so the check passes it through unchanged.
    return Preconditions.checkNotNullFromProvides(ZoneSettingsViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final ZoneSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ZoneSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
