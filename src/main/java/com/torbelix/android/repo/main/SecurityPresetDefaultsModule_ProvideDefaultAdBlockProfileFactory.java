/*
 * Supplies the AdBlockProfile bound under the DefaultAdBlockProfile qualifier, taken from the
 * module with no inputs, and all callers of create() share one factory instance.
 */
package com.torbelix.android.repo.main;

import com.torbelix.android.adblock.AdBlockProfile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.torbelix.android.adblock.DefaultAdBlockProfile")
@DaggerGenerated
public final class SecurityPresetDefaultsModule_ProvideDefaultAdBlockProfileFactory implements Factory<AdBlockProfile> {
  @Override
  public AdBlockProfile get() {
    return provideDefaultAdBlockProfile();
  }

  public static SecurityPresetDefaultsModule_ProvideDefaultAdBlockProfileFactory create() {
    // With no dependencies there is no per-instance state, so one shared factory is enough.
    return SingletonHolder.INSTANCE;
  }

  public static AdBlockProfile provideDefaultAdBlockProfile() {
    // A null profile from the module makes this throw NullPointerException instead of returning.
    return Preconditions.checkNotNullFromProvides(SecurityPresetDefaultsModule.INSTANCE.provideDefaultAdBlockProfile());
  }

  /**
   * The JVM initialises this holder class lazily and only once, on first access, even when
   * create() is called concurrently.
   */
  public static final class SingletonHolder {
    public static final SecurityPresetDefaultsModule_ProvideDefaultAdBlockProfileFactory INSTANCE = new SecurityPresetDefaultsModule_ProvideDefaultAdBlockProfileFactory();
  }
}
