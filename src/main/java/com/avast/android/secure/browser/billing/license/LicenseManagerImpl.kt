/*
 * Keeps the current license state, built from the subscription data a legacy repository provides.
 * On construction, two IO coroutines collect the repository's new-subscription and
 * confirmed-purchase flows through collectors that call updateState. updateState posts each new
 * state to LiveData and to the single registered listener. purchaseToProFeature turns a billing
 * purchase into a ProFeature and falls back to the last remembered feature; reloadLicense and
 * wireLicenseToAccount both go through it.
 */
package com.avast.android.secure.browser.billing.license

import android.app.Activity
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.Purchase
import com.avast.android.core.account.BrowserAccount
import com.avast.android.secure.browser.billing.offers.ProOffer
import com.torbelix.android.legacy.repo.LegacyRepository
import com.torbelix.android.utils.Logger
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.lang3.time.DateUtils

class LicenseManagerImpl @Inject constructor(val legacyRepository: LegacyRepository): LicenseManager {

    /**
     * Only one listener is held, and registerListener replaces any earlier one.
     */
    private var stateListener: LicenseManagerStateChangedListener? = null
    /**
     * Holds the feature of the last Success state, saved by updateState before the state changes;
     * purchaseToProFeature returns it when a purchase can't be converted.
     */
    internal var proFeature: ProFeature? = null
    /**
     * Flow updates reach updateState off the main thread, so it publishes with postValue rather
     * than setValue.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    override var state: LicenseManagerState = LicenseManagerState.NotStarted()
        private set
    val _stateFlow = MutableLiveData<LicenseManagerState?>(state)
    override val stateFlow: LiveData<LicenseManagerState?>
        get() = _stateFlow

    init {
        scope.launch {
            legacyRepository.loadNewSubscriptions().collect(PurchaseFlowCollector(this@LicenseManagerImpl))
        }

        scope.launch {
            legacyRepository.loadConfirmedPurchase().collect(ConfirmedPurchaseFlowCollector(this@LicenseManagerImpl))
        }
    }

    // remembers the last successful pro feature before switching to the new state
    internal fun updateState(newState: LicenseManagerState) {
        // This compares by reference, so every freshly built Success passes, even if its content
        // matches the current state.
        if (state !== newState) {
            if (state is LicenseManagerState.Success) {
                proFeature = (state as LicenseManagerState.Success).proFeature
            }

            state = newState
            _stateFlow.postValue(state)
            stateListener?.onStateChange(state)
        }
    }

    override val licenseTicket: String?
        get() {
            return null
        }

    override suspend fun purchase(activity: Activity, proOffer: ProOffer): ProFeature? {
        // Only launches the billing flow for the offer's SKU; no ProFeature is returned from here.
        legacyRepository.launchBillingFlow(activity, proOffer.sku)

        return null
    }

    internal fun purchaseToProFeature(purchase: Purchase?, wkSource: WalletKeySource = WalletKeySource.DEVICE): ProFeature? {
        // Only the first SKU is read; without a purchase or matching SKU details, control falls
        // through to the remembered proFeature.
        purchase?.skus?.get(0)?.let { sku ->
            legacyRepository.getSkuDetails(sku)?.let { skuDetails ->
                val confirmedPurchase = legacyRepository.getConfirmedPurchase()
                // Precedence is the confirmed purchase's expiry time, then one month from now for
                // a P1M period, then one year from now; for example, with no confirmed purchase
                // and period P1Y, the result is now plus one year.
                val expiration = if (confirmedPurchase?.expiryTimeMillis != null) {
                    Date(confirmedPurchase.expiryTimeMillis!!)
                } else if (skuDetails.subscriptionPeriod == "P1M") {
                    DateUtils.addMonths(Date(), 1)
                } else {
                    DateUtils.addYears(Date(), 1)
                }

                Logger.BILLING.v { "converting purchase to pro feature with expiration $expiration\n$purchase" }
                // The last argument is true only when the free trial period is exactly P1W.
                return ProFeature(expiration.time, purchase.purchaseToken, wkSource, purchase.skus[0], skuDetails.freeTrialPeriod == "P1W")
            }
        }
        return proFeature
    }

    internal fun registerListener(licenseManagerStateListener: LicenseManagerStateChangedListener) {
        this.stateListener = licenseManagerStateListener
    }

    override suspend fun reloadLicense(account: BrowserAccount?, proFeature: ProFeature?): ProFeature? {
        Logger.BILLING.v { "reloading license for account $account, stored pro feature: $proFeature" }

        // If conversion fails, the remembered proFeature is used first, and the stored argument
        // only when that is also null. The state becomes Success even when the result is null.
        val license = purchaseToProFeature(legacyRepository.getActiveSubscription()) ?: proFeature
        Logger.BILLING.i { "updating license state for $license" }
        updateState(LicenseManagerState.Success(license))
        return license
    }

    override suspend fun wireLicenseToAccount(account: BrowserAccount): ProFeature? {
        // The account argument isn't used; the result depends only on what registerSubscription
        // returns.
        return purchaseToProFeature(legacyRepository.registerSubscription())
    }

    override suspend fun unwireAccount(licenseTicket: String?): ProFeature? {
        return null
    }

    @WorkerThread
    override suspend fun activateWalletKey(walletKey: String?): ProFeature? {
        return null
    }

    @WorkerThread
    override suspend fun deactivateWalletKey(): ProFeature? {
        return null
    }
}
