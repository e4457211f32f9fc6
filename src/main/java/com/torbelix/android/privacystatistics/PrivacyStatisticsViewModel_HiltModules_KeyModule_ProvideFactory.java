/*
 * Supplies the view model's key string by delegating to KeyModule.provide and checking that the
 * result is not null. The factory holds no state, so one shared instance, created through the
 * nested holder class, serves every caller.
 */
package com.torbelix.android.privacystatistics;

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
public final class PrivacyStatisticsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    // Each call runs the null check again rather than caching the string.
    return provide();
  }

  public static PrivacyStatisticsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the holder's instance instead of making a new object. The holder class is
    // initialized only on first access, so the instance is created then.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide returns null.
    return Preconditions.checkNotNullFromProvides(PrivacyStatisticsViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final PrivacyStatisticsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrivacyStatisticsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
