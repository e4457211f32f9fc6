/*
 * Supplies, when invoked, a message for a purchase that has no tier. With trial true and variant
 * 2, it reads "could not fetch tier for trial with null tier for upsell v2, billing period "
 * followed by the period.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.components.upsell.BillingPeriod

/* Logging */
internal class PurchaseMissingTierMessage(
        private val trial: Boolean,
        private val fragment: UpsellFragment,
        private val billingPeriod: BillingPeriod
) : () -> Any? {
    override fun invoke(): Any = buildString {
        append("could not fetch tier for " +
                (if (trial) "trial" else "buynow") +
                 " with null tier for upsell v" +
                 fragment.variant +
                 ", billing period ")
        append(billingPeriod)
    }
}
