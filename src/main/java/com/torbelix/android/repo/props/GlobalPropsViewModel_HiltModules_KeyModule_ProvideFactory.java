/*
 * Exposes KeyModule's view-model key as a Factory<String> for the KeySet-qualified set binding.
 * Both get() and the static provide() delegate to KeyModule.provide(). checkNotNullFromProvides
 * turns a null result into a NullPointerException.
 */
package com.torbelix.android.repo.props;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class GlobalPropsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GlobalPropsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GlobalPropsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: INSTANCE is built only when create() first touches this class, and JVM class
   * initialization makes that step thread-safe without locks. The factory has no state, so one
   * shared object serves every caller.
   */
  public static final class InstanceHolder {
    public static final GlobalPropsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GlobalPropsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
