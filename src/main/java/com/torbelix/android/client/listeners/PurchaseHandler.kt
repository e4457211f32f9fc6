/*
 * Turns a finished purchase registration into an analytics record. When a ProFeature is present,
 * it decides whether a trial was involved and converts the store price from micros. It then
 * records a trial-completed or subscription-completed interaction. With a null feature it only
 * logs.
 */
package com.torbelix.android.client.listeners

import com.avast.android.secure.browser.billing.license.ProFeature
import com.avast.android.secure.browser.billing.offers.ProOffer
import com.torbelix.android.analytics.IT
import com.torbelix.android.client.model.PlanType
import com.torbelix.android.logic.firebase.retrieveAnalyticsManager
import com.torbelix.android.repo.AppVM
import com.torbelix.android.utils.Logger
import org.apache.commons.lang3.StringUtils

object PurchaseHandler : PurchaseCallback {

    override fun handlePurchase(tier: ProOffer, proFeature: ProFeature?) {
        Logger.BILLING.i { "purchase registration finished $tier -> $proFeature" }
        proFeature?.let {
            // A purchase counts as a trial if the feature reports one or the plan type of the sku
            // does; an IllegalArgumentException from that check is also treated as a trial.
            val hasTrial = try {
                it.hasTrial || PlanType.Helper.hasTrial(tier.sku)
            } catch (e: IllegalArgumentException) {
                { e }
                true
            }
            val price = tier.storePriceMicros
            val currency = tier.storeCurrencyCode

            // Micros are divided by one million, so 4990000 becomes "4.99". The same price and
            // currency go under both the plain and the af_ keys, and a null sku is sent as N/A.
            retrieveAnalyticsManager(AppVM.app).record(
                params = mapOf(
                    "currency" to currency,
                    "price" to (price / 1000000f).toString(),
                    "af_currency" to currency,
                    "af_revenue" to (price / 1000000f).toString(),
                    "tier_sku" to StringUtils.defaultString(tier.sku, "N/A")
                ),
                action = if (hasTrial) IT.UPSELL_TRIAL_COMPLETED else IT.UPSELL_SUBSCRIPTION_COMPLETED
            )
        }
    }
}
