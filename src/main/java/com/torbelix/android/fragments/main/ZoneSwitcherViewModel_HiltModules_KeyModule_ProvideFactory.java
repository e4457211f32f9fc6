/*
 * Exposes the ZoneSwitcherViewModel key string from KeyModule.provide() as a stateless Factory.
 * create() hands out the single INSTANCE kept in InstanceHolder instead of allocating a new
 * factory. The JVM initializes that holder class lazily and thread-safely on first access.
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
public final class ZoneSwitcherViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ZoneSwitcherViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Null check on the provided key. The literal returned by provide() is non-null, so the string
    // comes back unchanged.
    return Preconditions.checkNotNullFromProvides(ZoneSwitcherViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final ZoneSwitcherViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ZoneSwitcherViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
