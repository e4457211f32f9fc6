/*
 * Static helpers that forward billing calls to BillingManager extensions: one refreshes offers
 * using the tiers string from RC.ACTIVE_TIERS, and the other registers the license.
 */
package com.torbelix.android.utils

import com.avast.android.secure.browser.billing.BillingManager
import com.avast.android.secure.browser.billing.license.registerLicense
import com.avast.android.secure.browser.billing.offers.refreshBillingSetup
import com.torbelix.android.logic.firebase.RC

class LegacyBillingSetup {
    companion object {

        /**
         * Refresh the billing setup with the active tiers from remote config.
         */
        suspend fun refreshBillingForSKUs(billingManager: BillingManager) {
            // The !! throws a NullPointerException when that string is null.
            billingManager.offer.refreshBillingSetup(RC.ACTIVE_TIERS.string!!)
        }

        fun registerSubscription(billingManager: BillingManager) {
            billingManager.license.registerLicense()
        }
    }
}
