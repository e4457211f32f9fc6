/*
 * Wraps KeyModule.provide() as a Dagger factory for the key-set string. One stateless instance is
 * shared through a holder class that is initialized on first access.
 */
package com.torbelix.android.components.widgets.qrscanner;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ScannerSavedState_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ScannerSavedState_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method ever returns null, because a value from a provides method must
    // not be null.
    return Preconditions.checkNotNullFromProvides(ScannerSavedState_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final ScannerSavedState_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScannerSavedState_HiltModules_KeyModule_ProvideFactory();
  }
}
