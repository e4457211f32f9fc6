/*
 * Supplies an AvScanRepository by calling the stored AvModule's provideAvScanRepository on every
 * get(). The static helper performs the call and throws if the module returns null.
 */
package com.torbelix.android;

import com.torbelix.android.data.repository.AvScanRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AvModule_ProvideAvScanRepositoryFactory implements Factory<AvScanRepository> {
  public final AvModule module;

  public AvModule_ProvideAvScanRepositoryFactory(AvModule module) {
    this.module = module;
  }

  /**
   * get() keeps no instance of its own, so each call asks the module again. The Singleton scope
   * takes effect only through an outer caching provider.
   */
  @Override
  public AvScanRepository get() {
    return provideAvScanRepository(module);
  }

  public static AvModule_ProvideAvScanRepositoryFactory create(AvModule module) {
    return new AvModule_ProvideAvScanRepositoryFactory(module);
  }

  public static AvScanRepository provideAvScanRepository(AvModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAvScanRepository());
  }
}
