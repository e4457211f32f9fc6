package com.torbelix.android.client.listeners

import com.avast.android.secure.browser.billing.license.ProFeature
import com.avast.android.secure.browser.billing.offers.ProOffer
import com.torbelix.android.client.model.IPurchase
import com.torbelix.android.utils.Logger

/**
 * Receives the purchased offer and the unlocked feature, which may be null.
 */
interface PurchaseCallback {
    fun handlePurchase(tier: ProOffer, proFeature: ProFeature?): Unit

    /**
     * The store purchase flow of the billing helpers (BillingHelper.launchPurchaseFlow) made the
     * purchase and the store acknowledged it. The offer flow's callbacks hear of a purchase through
     * handlePurchase, so by default this is only logged.
     */
    fun onPurchaseDone(purchase: IPurchase?, isAutoAcknowledged: Boolean) {
        Logger.BILLING.i { "store purchase done: $purchase" }
    }

    /** The store purchase flow failed with the store's response code; by default only logged. */
    fun onPurchaseFailed(resultCode: Int) {
        Logger.BILLING.w { "store purchase failed: $resultCode" }
    }
}
