/*
 * Supplies the AdBlockViewModel key string to the injection graph through a stateless factory
 * shared as one instance; get and provide both return KeyModule's value after a non-null check.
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
public final class AdBlockViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AdBlockViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the single instance in InstanceHolder, which the JVM initializes on first access to
    // that nested class.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provides method yields null, so callers never receive
    // a null key.
    return Preconditions.checkNotNullFromProvides(AdBlockViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final AdBlockViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdBlockViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
