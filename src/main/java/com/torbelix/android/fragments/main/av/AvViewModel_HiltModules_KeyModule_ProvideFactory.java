/*
 * Wraps the AvViewModel key string from KeyModule.provide() in a Factory. The factory keeps no
 * fields, so create() always returns the one instance held by InstanceHolder, built by the JVM on
 * first use.
 */
package com.torbelix.android.fragments.main.av;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class AvViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AvViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if provide() ever returns null. With the literal key returned there, the string is
    // passed through as is.
    return Preconditions.checkNotNullFromProvides(AvViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final AvViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AvViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
