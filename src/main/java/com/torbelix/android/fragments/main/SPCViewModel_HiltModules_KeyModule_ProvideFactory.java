/*
 * Factory<String> for the KeySet-qualified name from SPCViewModel_HiltModules.KeyModule. It holds
 * no state, so create() returns one shared INSTANCE and get() just calls the static provide().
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
public final class SPCViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SPCViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from KeyModule.provide() makes this throw instead of entering the key set.
    return Preconditions.checkNotNullFromProvides(SPCViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final SPCViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SPCViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
