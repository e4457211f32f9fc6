/*
 * Supplies the BillingManager interface binding by passing a LicenseManager and an OfferManager to
 * BillingModule.provideBillingManager on its INSTANCE. get() resolves the license provider first
 * and the offer provider second, as Java evaluates arguments left to right, so a failure in the
 * license binding surfaces before the offer binding is touched. Unlike the BillingManagerImpl
 * factory, the concrete type returned is whatever the module method chooses.
 */
package com.avast.android.secure.browser.billing;

import com.avast.android.secure.browser.billing.license.LicenseManager;
import com.avast.android.secure.browser.billing.offers.OfferManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BillingModule_ProvideBillingManagerFactory implements Factory<BillingManager> {
  public final Provider<LicenseManager> licenseManagerProvider;

  public final Provider<OfferManager> offerManagerProvider;

  public BillingModule_ProvideBillingManagerFactory(
      Provider<LicenseManager> licenseManagerProvider, Provider<OfferManager> offerManagerProvider) {
    this.licenseManagerProvider = licenseManagerProvider;
    this.offerManagerProvider = offerManagerProvider;
  }

  @Override
  public BillingManager get() {
    return provideBillingManager(licenseManagerProvider.get(), offerManagerProvider.get());
  }

  public static BillingModule_ProvideBillingManagerFactory create(
      Provider<LicenseManager> licenseManagerProvider, Provider<OfferManager> offerManagerProvider) {
    return new BillingModule_ProvideBillingManagerFactory(licenseManagerProvider, offerManagerProvider);
  }

  public static BillingManager provideBillingManager(LicenseManager licenseManager,
      OfferManager offerManager) {
    // A null return from the module is rejected with NullPointerException by
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(BillingModule.INSTANCE.provideBillingManager(licenseManager, offerManager));
  }
}
