/*
 * Exposes KeyModule's view model key string as a Factory so the component can add it to the
 * HiltViewModelMap key set; one shared instance serves all callers.
 */
package com.torbelix.android.webshield;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class WebShieldViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WebShieldViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws on a null return from the module method; the shown method returns a constant, so this
    // check never fails.
    return Preconditions.checkNotNullFromProvides(WebShieldViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final WebShieldViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WebShieldViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
