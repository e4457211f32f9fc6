package com.torbelix.android.legacy.api

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Purchase state and billing-flow progress are exposed as flows that callers collect. SKU details
 * and the active subscription are returned directly, and the single lookups may return null.
 * `refresh` suspends, so it must be called from a coroutine.
 */
interface LegacyBillingApi {

    /**
     * Whether a billing flow is currently in process.
     */
    val billingFlowInProcess: Flow<Boolean>

    /**
     * Whether the given SKU can be purchased.
     */
    fun canPurchase(sku: String): Flow<Boolean>

    /**
     * Whether the given SKU has been purchased.
     */
    fun isPurchased(sku: String): Flow<Boolean>

    /**
     * Newly loaded subscription purchases.
     */
    fun loadNewSubscriptions(): SharedFlow<Purchase>

    /**
     * Get a SKU's details by id
     */
    fun getSkuDetails(sku: String): SkuDetails?

    /**
     * Get SKUs details by id (multiple SKUs)
     */
    fun getSkuDetails(vararg skus: String): List<SkuDetails>

    /**
     * The active subscription, if any.
     */
    fun getActiveSubscription(): Purchase?

    /**
     * Launch the billing flow for the given SKU
     */
    fun launchBillingFlow(activity: Activity?, sku: String, vararg upgradeSkus: String)

    /**
     * Refreshes billing data for the given SKUs.
     *
     * @param forSkus - subscription skus
     */
    suspend fun refresh(forSkus: List<String>)
}
