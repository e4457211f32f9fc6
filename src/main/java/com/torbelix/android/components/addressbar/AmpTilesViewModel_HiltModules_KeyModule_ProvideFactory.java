/*
 * Exposes KeyModule's class-name string as a Dagger factory with no dependencies. create() hands
 * out one shared instance held in InstanceHolder. get() returns provide(), which passes the
 * module's value through a check that throws if it is null.
 */
package com.torbelix.android.components.addressbar;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class AmpTilesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AmpTilesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AmpTilesViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this nested class only when INSTANCE is first accessed, so the single
   * factory is created on the first call to create().
   */
  public static final class InstanceHolder {
    public static final AmpTilesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AmpTilesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
