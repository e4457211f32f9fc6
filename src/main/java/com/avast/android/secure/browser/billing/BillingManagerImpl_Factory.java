/*
 * Builds BillingManagerImpl objects from two providers: get() resolves a LicenseManager and then
 * an OfferManager, in that argument order, and hands both to newInstance, which calls the
 * constructor directly. The static create and newInstance let callers build either the factory or
 * the object without holding an instance.
 */
package com.avast.android.secure.browser.billing;

import com.avast.android.secure.browser.billing.license.LicenseManager;
import com.avast.android.secure.browser.billing.offers.OfferManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Despite the recorded Singleton scope, nothing is cached in this class, so each get() yields a
 * new BillingManagerImpl.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BillingManagerImpl_Factory implements Factory<BillingManagerImpl> {
  public final Provider<LicenseManager> licenseManagerProvider;

  public final Provider<OfferManager> offerManagerProvider;

  public BillingManagerImpl_Factory(Provider<LicenseManager> licenseManagerProvider,
      Provider<OfferManager> offerManagerProvider) {
    this.licenseManagerProvider = licenseManagerProvider;
    this.offerManagerProvider = offerManagerProvider;
  }

  @Override
  public BillingManagerImpl get() {
    return newInstance(licenseManagerProvider.get(), offerManagerProvider.get());
  }

  public static BillingManagerImpl_Factory create(
      Provider<LicenseManager> licenseManagerProvider, Provider<OfferManager> offerManagerProvider) {
    return new BillingManagerImpl_Factory(licenseManagerProvider, offerManagerProvider);
  }

  public static BillingManagerImpl newInstance(LicenseManager licenseManager,
      OfferManager offerManager) {
    return new BillingManagerImpl(licenseManager, offerManager);
  }
}
