package com.avast.android.secure.browser.billing

import com.avast.android.secure.browser.billing.license.LicenseManager
import com.avast.android.secure.browser.billing.offers.OfferManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Hilt module that binds the BillingManager interface to a single app-wide BillingManagerImpl
 * built from the injected license and offer managers.
 */
@Module
@InstallIn(SingletonComponent::class)
object BillingModule {
    @Provides
    @Singleton
    fun provideBillingManager(
        licenseManager: LicenseManager,
        offerManager: OfferManager
    ): BillingManager = BillingManagerImpl(licenseManager, offerManager)
}
