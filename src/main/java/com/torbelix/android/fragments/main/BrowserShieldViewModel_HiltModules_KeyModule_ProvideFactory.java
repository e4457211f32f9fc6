/*
 * Supplies BrowserShieldViewModel's key string for the HiltViewModelMap key set. get and provide
 * both delegate to the key module, and create hands out the one shared instance kept by
 * InstanceHolder.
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
public final class BrowserShieldViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BrowserShieldViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // If the module method returns null, this throws a NullPointerException here instead of adding
    // a null to the key set.
    return Preconditions.checkNotNullFromProvides(BrowserShieldViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final BrowserShieldViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BrowserShieldViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
