/*
 * Supplies, when invoked, a message naming an offer that did not match the requested billing
 * period and trial flag.
 */
package com.torbelix.android.fragments.main

import com.avast.android.secure.browser.billing.offers.ProOffer
import com.torbelix.android.components.upsell.BillingPeriod

internal class TierMismatchMessage(
        private val offer: ProOffer,
        private val period: BillingPeriod,
        private val trial: Boolean
) : () -> Any? {
    override fun invoke(): Any = "error matching $offer to requested billing period $period with trial=$trial"
}
