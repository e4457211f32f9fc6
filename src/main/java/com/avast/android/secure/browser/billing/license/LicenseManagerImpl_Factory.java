/*
 * Constructs LicenseManagerImpl objects from a LegacyRepository: get() asks the stored provider
 * for a repository and passes it to newInstance, which calls the constructor with it.
 */
package com.avast.android.secure.browser.billing.license;

import com.torbelix.android.legacy.repo.LegacyRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty ScopeMetadata marks this binding as unscoped, and since get() stores nothing, every
 * call produces a distinct LicenseManagerImpl with its own repository lookup.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LicenseManagerImpl_Factory implements Factory<LicenseManagerImpl> {
  public final Provider<LegacyRepository> legacyRepositoryProvider;

  public LicenseManagerImpl_Factory(Provider<LegacyRepository> legacyRepositoryProvider) {
    this.legacyRepositoryProvider = legacyRepositoryProvider;
  }

  @Override
  public LicenseManagerImpl get() {
    return newInstance(legacyRepositoryProvider.get());
  }

  public static LicenseManagerImpl_Factory create(
      Provider<LegacyRepository> legacyRepositoryProvider) {
    return new LicenseManagerImpl_Factory(legacyRepositoryProvider);
  }

  public static LicenseManagerImpl newInstance(LegacyRepository legacyRepository) {
    return new LicenseManagerImpl(legacyRepository);
  }
}
