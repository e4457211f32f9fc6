/*
 * Exposes UpsellSavedState's key string from KeyModule as a Dagger Factory, with one shared
 * instance held in a nested holder.
 */
package com.torbelix.android.fragments.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpsellFragment_UpsellSavedState_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UpsellFragment_UpsellSavedState_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // checkNotNullFromProvides throws a NullPointerException if KeyModule.provide returns null.
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(UpsellFragment_UpsellSavedState_HiltModules.KeyModule.provide());
  }

  // The holder is initialized only when create first reads INSTANCE, which keeps creation lazy and
  // thread-safe.
  public static final class InstanceHolder {
    public static final UpsellFragment_UpsellSavedState_HiltModules_KeyModule_ProvideFactory INSTANCE = new UpsellFragment_UpsellSavedState_HiltModules_KeyModule_ProvideFactory();
  }
}
