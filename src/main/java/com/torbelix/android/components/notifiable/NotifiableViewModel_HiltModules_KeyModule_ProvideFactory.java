/*
 * Wraps KeyModule.provide as a Dagger factory for the key-set string; get and the static provide
 * both return that key after a non-null check.
 */
package com.torbelix.android.components.notifiable;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotifiableViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // Every create call returns one shared instance held in InstanceHolder, which the JVM
  // initialises on first access; sharing is possible because the factory holds no state.
  public static NotifiableViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NotifiableViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final NotifiableViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotifiableViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
