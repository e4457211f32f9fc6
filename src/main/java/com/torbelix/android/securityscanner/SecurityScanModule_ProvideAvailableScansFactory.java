/*
 * Supplies AvailableScans from SecurityScanModule.INSTANCE.provideAvailableScans, which takes no
 * inputs, so the factory has no fields and a single shared factory object serves every caller of
 * create().
 */
package com.torbelix.android.securityscanner;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SecurityScanModule_ProvideAvailableScansFactory implements Factory<AvailableScans> {
  @Override
  public AvailableScans get() {
    return provideAvailableScans();
  }

  public static SecurityScanModule_ProvideAvailableScansFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AvailableScans provideAvailableScans() {
    return Preconditions.checkNotNullFromProvides(SecurityScanModule.INSTANCE.provideAvailableScans());
  }

  /**
   * The JVM initializes this holder class on first access, so the shared factory is built lazily
   * the first time create() runs, and only once.
   */
  public static final class InstanceHolder {
    public static final SecurityScanModule_ProvideAvailableScansFactory INSTANCE = new SecurityScanModule_ProvideAvailableScansFactory();
  }
}
