/*
 * Hilt module that supplies the license and offer managers as app-wide singletons, each built on
 * the shared LegacyRepository.
 */
package com.avast.android.secure.browser.billing

import com.avast.android.secure.browser.billing.license.LicenseManager
import com.avast.android.secure.browser.billing.license.LicenseManagerImpl
import com.avast.android.secure.browser.billing.offers.OfferManager
import com.avast.android.secure.browser.billing.offers.OfferManagerImpl
import com.torbelix.android.legacy.repo.LegacyRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object BillingModuleAvast {
    @Provides
    @Singleton
    @JvmName("provideLicenseManager\$billing_gaTentaRelease")
    internal fun provideLicenseManager(legacyRepository: LegacyRepository): LicenseManager {
        // Must stay a LicenseManagerImpl, because BillingManagerImpl casts to it to register its
        // listener.
        return LicenseManagerImpl(legacyRepository)
    }

    @Provides
    @Singleton
    fun provideOfferManager(legacyRepository: LegacyRepository): OfferManager =
        OfferManagerImpl(legacyRepository)
}
