/*
 * Exposes KeyModule's view model key as a Factory<String> for the key set. create returns one
 * shared instance, and both get and provide return the key after it is checked to be non-null.
 */
package com.torbelix.android.repo.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class VpnCenterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VpnCenterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(VpnCenterViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM creates this holder's instance once, when the first create call initializes the class.
   */
  public static final class InstanceHolder {
    public static final VpnCenterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VpnCenterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
