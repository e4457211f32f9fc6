/*
 * Wraps GlobalSettingsViewModel_HiltModules.KeyModule.provide as a qualified Factory<String>, so
 * the class-name key reaches the HiltViewModelMap.KeySet set; get and provide both return that
 * same string, checked for null.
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
public final class GlobalSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GlobalSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so create hands out one shared instance, built on first access
    // to InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GlobalSettingsViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final GlobalSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GlobalSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
