/*
 * Exposes KeyModule's key string as a Factory<String> carrying the HiltViewModelMap.KeySet
 * qualifier. It holds no state, so every caller shares one instance.
 */
package com.torbelix.android.logic.browser;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class BrowserConnection_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    // Delegates to the static provide, so calling through the instance and calling statically give
    // the same checked string.
    return provide();
  }

  public static BrowserConnection_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder class is initialized by the JVM only when first touched, so the shared
    // instance is built lazily on the first create call.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from KeyModule.provide raises NullPointerException here, so the key set never holds a
    // null entry.
    return Preconditions.checkNotNullFromProvides(BrowserConnection_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final BrowserConnection_HiltModules_KeyModule_ProvideFactory INSTANCE = new BrowserConnection_HiltModules_KeyModule_ProvideFactory();
  }
}
