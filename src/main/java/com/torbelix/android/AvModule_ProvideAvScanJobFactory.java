/*
 * Supplies an AvScanJob by delegating each get() to the stored AvModule's provideAvScanJob. The
 * static helper rejects a null return.
 */
package com.torbelix.android;

import com.torbelix.android.jobs.AvScanJob;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AvModule_ProvideAvScanJobFactory implements Factory<AvScanJob> {
  public final AvModule module;

  public AvModule_ProvideAvScanJobFactory(AvModule module) {
    this.module = module;
  }

  @Override
  public AvScanJob get() {
    return provideAvScanJob(module);
  }

  public static AvModule_ProvideAvScanJobFactory create(AvModule module) {
    return new AvModule_ProvideAvScanJobFactory(module);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException when the module returns null, instead
   * of passing null on to consumers.
   */
  public static AvScanJob provideAvScanJob(AvModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAvScanJob());
  }
}
