/*
 * Wraps KeyModule.provide() as a Dagger Factory<String> for the KeySet-qualified binding. The
 * factory has no state, so create() hands back one shared instance and get() simply delegates to
 * the static provide().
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
public final class LocationSelectorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LocationSelectorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, so a null key fails
    // here instead of entering the set.
    return Preconditions.checkNotNullFromProvides(LocationSelectorViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final LocationSelectorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocationSelectorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
