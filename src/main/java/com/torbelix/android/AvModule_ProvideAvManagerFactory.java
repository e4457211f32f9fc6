/*
 * Supplies an AvManager by calling the stored AvModule's provideAvManager each time get() runs.
 * The static helper makes the call and fails fast on a null result.
 */
package com.torbelix.android;

import com.torbelix.android.engine.AvManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AvModule_ProvideAvManagerFactory implements Factory<AvManager> {
  public final AvModule module;

  public AvModule_ProvideAvManagerFactory(AvModule module) {
    this.module = module;
  }

  /**
   * There is no caching here despite the Singleton scope metadata. Reuse must come from a wrapper
   * placed around this factory.
   */
  @Override
  public AvManager get() {
    return provideAvManager(module);
  }

  public static AvModule_ProvideAvManagerFactory create(AvModule module) {
    return new AvModule_ProvideAvManagerFactory(module);
  }

  public static AvManager provideAvManager(AvModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAvManager());
  }
}
