/*
 * Supplies the string key for BrowserFragmentBase0.BrowserViewModel to the HiltViewModelMap key
 * set by delegating to the key module's provide method, with every caller of create sharing one
 * stateless instance.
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
public final class BrowserFragmentBase0_BrowserViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BrowserFragmentBase0_BrowserViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null key never enters the key set.
    return Preconditions.checkNotNullFromProvides(BrowserFragmentBase0_BrowserViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder class builds the single instance when it is first touched, and the JVM's
   * class initialization runs that setup exactly once.
   */
  public static final class InstanceHolder {
    public static final BrowserFragmentBase0_BrowserViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BrowserFragmentBase0_BrowserViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
