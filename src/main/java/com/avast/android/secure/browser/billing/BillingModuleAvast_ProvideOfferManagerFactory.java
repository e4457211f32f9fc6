/*
 * Supplies an OfferManager through BillingModuleAvast.provideOfferManager: get() fetches a
 * LegacyRepository from the stored provider on each call and passes it to the static helper, which
 * invokes the method on the module's INSTANCE.
 */
package com.avast.android.secure.browser.billing;

import com.avast.android.secure.browser.billing.offers.OfferManager;
import com.torbelix.android.legacy.repo.LegacyRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No caching happens here despite the recorded Singleton scope; every get() calls the module
 * again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BillingModuleAvast_ProvideOfferManagerFactory implements Factory<OfferManager> {
  public final Provider<LegacyRepository> legacyRepositoryProvider;

  public BillingModuleAvast_ProvideOfferManagerFactory(
      Provider<LegacyRepository> legacyRepositoryProvider) {
    this.legacyRepositoryProvider = legacyRepositoryProvider;
  }

  @Override
  public OfferManager get() {
    return provideOfferManager(legacyRepositoryProvider.get());
  }

  public static BillingModuleAvast_ProvideOfferManagerFactory create(
      Provider<LegacyRepository> legacyRepositoryProvider) {
    return new BillingModuleAvast_ProvideOfferManagerFactory(legacyRepositoryProvider);
  }

  /**
   * A null result from the module raises NullPointerException instead of reaching the caller.
   */
  public static OfferManager provideOfferManager(LegacyRepository legacyRepository) {
    return Preconditions.checkNotNullFromProvides(BillingModuleAvast.INSTANCE.provideOfferManager(legacyRepository));
  }
}
