/*
 * Hands Dagger the key string from KeyModule.provide through a stateless factory. create always
 * returns one shared instance, and both get and the static provide call the module, rejecting a
 * null result.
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
public final class BrowserVpnViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BrowserVpnViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, because a @Provides
    // method without @Nullable may not yield null.
    return Preconditions.checkNotNullFromProvides(BrowserVpnViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder defers building INSTANCE until create first touches it, relying on the JVM's lazy
   * class initialization.
   */
  public static final class InstanceHolder {
    public static final BrowserVpnViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BrowserVpnViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
