package com.torbelix.android.client.listeners

import com.avast.android.secure.browser.billing.license.ProFeature
import com.avast.android.secure.browser.billing.offers.ProOffer

/**
 * Receives the purchased offer and the unlocked feature, which may be null.
 */
interface PurchaseCallback {
    fun handlePurchase(tier: ProOffer, proFeature: ProFeature?): Unit
}
