/*
 * Supplies a LicenseManager by delegating to a provides method of BillingModuleAvast rather than
 * to a constructor: get() resolves a LegacyRepository from the stored provider and forwards it
 * through the static helper. The helper calls the method on the module's shared INSTANCE and
 * rejects a null result, so callers receive either a non-null manager or an exception.
 */
package com.avast.android.secure.browser.billing;

import com.avast.android.secure.browser.billing.license.LicenseManager;
import com.torbelix.android.legacy.repo.LegacyRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BillingModuleAvast_ProvideLicenseManager$billing_gaTentaReleaseFactory implements Factory<LicenseManager> {
  public final Provider<LegacyRepository> legacyRepositoryProvider;

  public BillingModuleAvast_ProvideLicenseManager$billing_gaTentaReleaseFactory(
      Provider<LegacyRepository> legacyRepositoryProvider) {
    this.legacyRepositoryProvider = legacyRepositoryProvider;
  }

  @Override
  public LicenseManager get() {
    return provideLicenseManager$billing_gaTentaRelease(legacyRepositoryProvider.get());
  }

  public static BillingModuleAvast_ProvideLicenseManager$billing_gaTentaReleaseFactory create(
      Provider<LegacyRepository> legacyRepositoryProvider) {
    return new BillingModuleAvast_ProvideLicenseManager$billing_gaTentaReleaseFactory(legacyRepositoryProvider);
  }

  public static LicenseManager provideLicenseManager$billing_gaTentaRelease(
      LegacyRepository legacyRepository) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null,
    // turning a silent null binding into an immediate failure.
    return Preconditions.checkNotNullFromProvides(BillingModuleAvast.INSTANCE.provideLicenseManager$billing_gaTentaRelease(legacyRepository));
  }
}
