/*
 * Reports the result of a purchase started from a promo card. When the offer has both a SKU and a
 * store currency code, it records an analytics event tagged with the card key, SKU, card price and
 * currency. If a ProFeature is also supplied, it expires the card.
 */
package com.torbelix.android.fragments.main

import com.avast.android.secure.browser.billing.license.ProFeature
import com.avast.android.secure.browser.billing.offers.ProOffer
import com.torbelix.android.analytics.IT
import com.torbelix.android.client.listeners.PurchaseCallback
import com.torbelix.android.foreground.cards.PromoCard
import com.torbelix.android.foreground.cards.StaticCardData
import org.apache.commons.lang3.StringUtils

class CardPurchaseCallback(
    private val fragment: HomeFragment,
    private val card: PromoCard,
    private val data: StaticCardData,
) : PurchaseCallback {
    
    override fun handlePurchase(tier: ProOffer, proFeature: ProFeature?) {
        val purchaseDoneMessage = { "purchase done of ${tier.sku}, expiring promo card $data" }
        // isNoneBlank is false when either value is null, empty or whitespace, so such an offer
        // records nothing and never expires the card.
        if (StringUtils.isNoneBlank(tier.sku, tier.storeCurrencyCode)) {
            // A null proFeature is recorded as a cancellation, and any non-null one as a
            // completion.
            fragment.analyticsManager.record(
                if (proFeature == null) IT.PROMOCARD_SUBSCRIPTION_CANCELED else IT.PROMOCARD_SUBSCRIPTION_COMPLETED,
                params = mapOf(
                    "card_key" to card.key,
                    "tier_sku" to tier.sku,
                    "price" to card.getPrice(),
                    "currency" to tier.storeCurrencyCode
                )
            )
            proFeature?.also { card.expire() }
        }
    }
}
