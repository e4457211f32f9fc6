/*
 * Supplies the SecurityScanManager binding for Dagger by resolving a SecurityScanRepository and an
 * AvailableScans, in that order, and passing them to
 * SecurityScanModule.INSTANCE.provideSecurityScanManager. create() stores both providers, get()
 * resolves them on each call, and the static provideSecurityScanManager serves callers that
 * already hold the two values.
 */
package com.torbelix.android.securityscanner;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton is recorded as metadata only; nothing in this class caches the manager, so repeated
 * get() calls reach the module method each time.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SecurityScanModule_ProvideSecurityScanManagerFactory implements Factory<SecurityScanManager> {
  public final Provider<SecurityScanRepository> securityScanRepositoryProvider;

  public final Provider<AvailableScans> availableScansProvider;

  public SecurityScanModule_ProvideSecurityScanManagerFactory(
      Provider<SecurityScanRepository> securityScanRepositoryProvider,
      Provider<AvailableScans> availableScansProvider) {
    this.securityScanRepositoryProvider = securityScanRepositoryProvider;
    this.availableScansProvider = availableScansProvider;
  }

  @Override
  public SecurityScanManager get() {
    return provideSecurityScanManager(securityScanRepositoryProvider.get(), availableScansProvider.get());
  }

  public static SecurityScanModule_ProvideSecurityScanManagerFactory create(
      Provider<SecurityScanRepository> securityScanRepositoryProvider,
      Provider<AvailableScans> availableScansProvider) {
    return new SecurityScanModule_ProvideSecurityScanManagerFactory(securityScanRepositoryProvider, availableScansProvider);
  }

  public static SecurityScanManager provideSecurityScanManager(
      SecurityScanRepository securityScanRepository, AvailableScans availableScans) {
    // A null manager from the module ends in a NullPointerException from checkNotNullFromProvides
    // rather than being handed to the caller.
    return Preconditions.checkNotNullFromProvides(SecurityScanModule.INSTANCE.provideSecurityScanManager(securityScanRepository, availableScans));
  }
}
