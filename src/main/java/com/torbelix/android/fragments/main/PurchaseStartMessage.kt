/*
 * Supplies, when invoked, a purchase-start message. For example, variant 3 with trial false gives
 * "starting purchase v3 of buynow / period --> offer".
 */
package com.torbelix.android.fragments.main

import com.avast.android.secure.browser.billing.offers.ProOffer
import com.torbelix.android.components.upsell.BillingPeriod

internal class PurchaseStartMessage(
        private val fragment: UpsellFragment,
        private val trial: Boolean,
        private val billingPeriod: BillingPeriod,
        private val offer: ProOffer
) : () -> Any? {
    override fun invoke(): Any = "starting purchase v${fragment.variant} of ${if (trial) "trial" else "buynow"} / $billingPeriod --> $offer"
}
