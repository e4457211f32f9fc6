package com.avast.android.secure.browser.billing.offers

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import java.util.concurrent.TimeUnit

/**
 * Provides access to the available ProOffers.
 */
interface OfferManager {

    /**
     * Get the offer (if any) for the given sku.
     */
    @WorkerThread
    fun getOffer(sku: String): ProOffer?

    /**
     * The state flow of the current offers.
     */
    val stateFlow: LiveData<OfferState>

    /**
     * @return the current OfferState.
     */
    val state: OfferState

    /**
     * Loads the offers for the SKUs listed in [skuJson] and moves the state to Prepared.
     *
     * @param skuJson a JSON array of SKU strings
     * @return the offers that could be resolved.
     */
    suspend fun getSupportedOffers(skuJson: String): List<ProOffer>

    /**
     * Moves the state to Prepared with no offers, unless it is already prepared.
     * @param force - currently not used.
     */
    suspend fun update(force: Boolean)

    /**
     * Original price in micros of the identity SKU, or 0 when it is unknown.
     */
    suspend fun getIdentityPrice(): Long


    companion object {

        /**
         * Fallback SKUs returned by getSkuArray when the given JSON cannot be parsed.
         */
        internal val DEFAULT_ACTIVE_SKUS: Array<String> = arrayOf(
            "dwvpn.monthly",
            "dwvpn.yearly",
            "dwvpn.buynow.monthly",
            "dwvpn.buynow.yearly"

        )

        /**
         * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
         */
        internal val CACHE_TTL_IN_MILLIS: Long = TimeUnit.MINUTES.toMillis(5L)

    }
}
