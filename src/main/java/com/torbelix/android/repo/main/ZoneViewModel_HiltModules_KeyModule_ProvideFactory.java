/*
 * Exposes ZoneViewModel's key from KeyModule as a Factory<String>. create hands out one shared
 * instance, and get delegates to provide, which returns the key after a non-null check.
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
public final class ZoneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ZoneViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ZoneViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    /**
     * Created once, when the first create call initializes InstanceHolder.
     */
    public static final ZoneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ZoneViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
