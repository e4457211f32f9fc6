/*
 * Runs Play Billing subscriptions through one BillingClient per process, made by getInstance,
 * which starts connecting at construction and, once setup reports OK, loads SKU details and then
 * current purchases. Each SKU has two StateFlows, one for its purchase state and one for its store
 * details, kept in two maps that addSkuFlows fills together under the object's lock. Purchase
 * results from onPurchasesUpdated and from refreshPurchases both go through processPurchases. That
 * method sets SKU states, emits purchased items on newPurchases and starts acknowledgement in the
 * scope. launchBillingFlow works only after requerySkus has loaded the SKU's details.
 */
package com.torbelix.android.legacy.api

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import com.torbelix.android.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Play Billing behind [LegacyBillingApi]: one BillingClient, a state per subscription SKU and the
 * SKU details the store returned. Every state starts unpurchased and only a purchase the store
 * (or [onPurchasesUpdated]) reports changes it; without a connected store nothing is ever
 * purchased and no SKU has details, so nothing can be bought either.
 */
class LegacyBillingApiImpl private constructor(
    context: Context,
    private val scope: CoroutineScope,
    knownSubscriptions: Array<String>?
) : LegacyBillingApi, PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * processPurchases picks the state from the store's purchase state: PENDING maps to PENDING,
     * PURCHASED maps to one of the two purchased states by the acknowledgement flag, and any other
     * state maps to UNPURCHASED.
     */
    enum class SkuState {
        SKU_STATE_UNPURCHASED,
        SKU_STATE_PENDING,
        SKU_STATE_PURCHASED,
        SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
    }

    /**
     * This object is the purchase listener, so results of launchBillingFlow arrive in
     * onPurchasesUpdated. Pending purchases are enabled for one-time products.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /** Elapsed-realtime stamp of the last SKU details query, see [AddSkuFlowsRequery]. */
    var lastSkuRequeryTime: Long = 0L

    /**
     * The two maps gain keys together, because the details flow is created inside the getOrPut
     * that adds the state flow. requerySkus reads the keys under the same lock.
     */
    private val skuStates = HashMap<String, MutableStateFlow<SkuState>>()
    private val skuDetails = HashMap<String, MutableStateFlow<SkuDetails?>>()
    private val activeSubscription = MutableStateFlow<Purchase?>(null)
    /**
     * With no replay, a purchase emitted while nobody collects is not kept. extraBufferCapacity 1
     * lets tryEmit pass one item to a slow collector without suspending.
     */
    private val newPurchases = MutableSharedFlow<Purchase>(extraBufferCapacity = 1)
    /**
     * Set true by an OK launchBillingFlow and cleared by any onPurchasesUpdated result.
     */
    private val flowInProcess = MutableStateFlow(false)

    override val billingFlowInProcess: Flow<Boolean> get() = flowInProcess

    /**
     * Known SKUs get their flows before startConnection, so the first OK setup already has SKUs to
     * query.
     */
    init {
        knownSubscriptions?.forEach { addSkuFlows(it) }
        billingClient.startConnection(this)
    }

    /**
     * The flows of a SKU are made on first use. The first collector of its state asks the store
     * for its details when they are outdated.
     */
    @Synchronized
    private fun addSkuFlows(sku: String): MutableStateFlow<SkuState> =
        skuStates.getOrPut(sku) {
            // A repeated SKU returns the existing state flow and launches no second collector.
            skuDetails.getOrPut(sku) { MutableStateFlow(null) }
            // Each new SKU launches one collector in scope on its state's subscriptionCount.
            // Because of distinctUntilChanged, AddSkuFlowsRequery runs only when the mapped value
            // changes.
            MutableStateFlow(SkuState.SKU_STATE_UNPURCHASED).also { state ->
                AddSkuFlowsMapFlow(state.subscriptionCount).distinctUntilChanged()
                    .onEach { AddSkuFlowsRequery(this)(it) }
                    .launchIn(scope)
            }
        }

    /**
     * getValue cannot miss here, because addSkuFlows has just made sure the key exists.
     */
    private fun detailsFlow(sku: String): MutableStateFlow<SkuDetails?> {
        addSkuFlows(sku)
        return skuDetails.getValue(sku)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        Logger.BILLING.d(BillingSetupMessage(result.responseCode, result.debugMessage))
        // Only an OK setup triggers the queries. Details are fetched before purchases, in a single
        // coroutine.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            scope.launch {
                requerySkus()
                refreshPurchases()
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        // Nothing is known about the store any more; the states keep their last values.
        Logger.BILLING.w { "billing service disconnected" }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Cleared for every response code, including cancels and errors.
        flowInProcess.value = false
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK ->
                if (purchases == null) Logger.BILLING.d { "null purchase list" }
                else processPurchases(purchases)
            BillingClient.BillingResponseCode.USER_CANCELED -> Logger.BILLING.i(UserCanceledMessage)
            else -> Logger.BILLING.w { "purchase failed: ${result.responseCode} ${result.debugMessage}" }
        }
    }

    private fun processPurchases(purchases: List<Purchase>) {
        for (purchase in purchases) {
            Logger.BILLING.dv(SettingSkuStateMessage(purchase))
            // For example, a PURCHASED purchase of SKUs a and b that is not yet acknowledged sets
            // both to SKU_STATE_PURCHASED, emits the purchase once and starts one acknowledgement.
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PENDING ->
                    purchase.skus.forEach { setSkuState(it, SkuState.SKU_STATE_PENDING) }
                Purchase.PurchaseState.PURCHASED -> {
                    purchase.skus.forEach {
                        setSkuState(it, if (purchase.isAcknowledged) SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
                        else SkuState.SKU_STATE_PURCHASED)
                    }
                    newPurchases.tryEmit(purchase)
                    // Acknowledgement runs in a separate coroutine, so the listener callback
                    // returns without waiting for it.
                    scope.launch { acknowledgePurchaseAndActivate(purchase, this@LegacyBillingApiImpl) }
                }
                else -> purchase.skus.forEach { setSkuState(it, SkuState.SKU_STATE_UNPURCHASED) }
            }
        }
    }

    fun setSkuState(sku: String, state: SkuState) {
        addSkuFlows(sku).value = state
    }

    fun setActiveSubscription(purchase: Purchase?) {
        activeSubscription.value = purchase
    }

    /** Asks the store for the details of every known SKU. */
    suspend fun requerySkus() {
        val skus = synchronized(this) { skuStates.keys.toList() }
        // With no known SKU or no connected client, it returns before querying and leaves
        // lastSkuRequeryTime unchanged.
        if (skus.isEmpty() || !billingClient.isReady) return
        // The stamp is set before the query, so a failed query still counts as a requery.
        lastSkuRequeryTime = android.os.SystemClock.elapsedRealtime()
        val params = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.SUBS).setSkusList(skus).build()
        val result = billingClient.querySkuDetails(params)
        Logger.BILLING.d(SkuDetailsResponseMessage(result.billingResult.responseCode, result.billingResult.debugMessage))
        // Only SKUs the store returned get new details; the others keep their previous value,
        // which is null if never loaded. A non-OK result is only logged.
        result.skuDetailsList?.forEach { detailsFlow(it.sku).value = it }
    }

    private suspend fun refreshPurchases() {
        if (!billingClient.isReady) return
        val result = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build())
        // A non-OK result leaves every SKU state as it was.
        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            processPurchases(result.purchasesList)
        }
    }

    /**
     * Emits again whenever either the state or the details change.
     */
    override fun canPurchase(sku: String): Flow<Boolean> =
        combine(addSkuFlows(sku), detailsFlow(sku)) { state, details -> CanPurchaseCheck()(state, details) }

    override fun isPurchased(sku: String): Flow<Boolean> = IsPurchasedMapFlow(addSkuFlows(sku))

    override fun loadNewSubscriptions(): SharedFlow<Purchase> = newPurchases.asSharedFlow()

    override fun getSkuDetails(sku: String): SkuDetails? = detailsFlow(sku).value

    /**
     * SKUs without details are skipped, so the list follows the order of skus but may be shorter.
     */
    override fun getSkuDetails(vararg skus: String): List<SkuDetails> = skus.mapNotNull { getSkuDetails(it) }

    override fun getActiveSubscription(): Purchase? = activeSubscription.value

    /**
     * Starts the store's purchase screen for a SKU whose details are known; an upgrade replaces
     * the first of the given SKUs the user holds.
     */
    override fun launchBillingFlow(activity: Activity?, sku: String, vararg upgradeSkus: String) {
        val details = getSkuDetails(sku)
        // Without an activity or loaded details, nothing is launched and flowInProcess keeps its
        // value.
        if (activity == null || details == null) {
            Logger.BILLING.w { "cannot launch billing flow for $sku (details: $details)" }
            return
        }
        val builder = BillingFlowParams.newBuilder().setSkuDetails(details)
        val held = activeSubscription.value
        // The old token is passed only when the held purchase contains one of upgradeSkus. Holding
        // m with upgradeSkus m and y replaces m; holding z starts a plain purchase.
        if (held != null && held.skus.any { it in upgradeSkus }) {
            builder.setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(held.purchaseToken).build())
        }
        val result = billingClient.launchBillingFlow(activity, builder.build())
        // Any response other than OK sets it false, so a failed launch never leaves a flow marked
        // as running.
        flowInProcess.value = result.responseCode == BillingClient.BillingResponseCode.OK
    }

    override suspend fun refresh(forSkus: List<String>) {
        Logger.BILLING.dv(RefreshBillingMessage(forSkus))
        // The SKUs are registered first, so requerySkus includes them in its query.
        forSkus.forEach { addSkuFlows(it) }
        requerySkus()
        refreshPurchases()
        Logger.BILLING.dv(RefreshCompletedMessage(this, forSkus))
    }

    companion object {
        @Volatile
        private var instance: LegacyBillingApiImpl? = null

        /** The one billing API of the process; the first call's context and scope stay. */
        fun getInstance(context: Context, scope: CoroutineScope, knownSubscriptions: Array<String>?): LegacyBillingApiImpl =
            instance ?: synchronized(this) {
                // Double-checked locking with a volatile field. Later calls return the first
                // instance and ignore their arguments.
                instance ?: LegacyBillingApiImpl(context, scope, knownSubscriptions).also { instance = it }
            }
    }
}
