/*
 * Exposes KeyModule.provide as a single shared Factory<String>. The create method returns the
 * holder's instance, get delegates to the static provide, and provide checks that the module's
 * string is non-null before returning it.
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
public final class HomeFragment_HomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HomeFragment_HomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HomeFragment_HomeViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder defers building INSTANCE until its first use, and every create call returns
   * that same object.
   */
  public static final class InstanceHolder {
    public static final HomeFragment_HomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeFragment_HomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
