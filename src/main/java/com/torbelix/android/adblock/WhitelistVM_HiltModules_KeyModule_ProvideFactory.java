/*
 * Exposes the WhitelistVM key string from WhitelistVM_HiltModules.KeyModule as a Factory<String>
 * that takes no inputs, so one shared instance can serve every caller.
 */
package com.torbelix.android.adblock;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WhitelistVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WhitelistVM_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the single instance held in InstanceHolder, which the JVM creates on first access to
    // that nested class.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from KeyModule.provide would throw here; as shown, that method returns a constant.
    return Preconditions.checkNotNullFromProvides(WhitelistVM_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final WhitelistVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new WhitelistVM_HiltModules_KeyModule_ProvideFactory();
  }
}
