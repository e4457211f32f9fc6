/*
 * Turns the license manager's state into a two-valued billing state and forwards license calls to
 * it. It registers itself as a listener on the license manager when constructed. On each license
 * change it recomputes the billing state and publishes it only when the value differs.
 */
package com.avast.android.secure.browser.billing

import androidx.lifecycle.MutableLiveData
import com.avast.android.core.account.BrowserAccount
import com.avast.android.secure.browser.billing.license.LicenseManager
import com.avast.android.secure.browser.billing.license.LicenseManagerImpl
import com.avast.android.secure.browser.billing.license.LicenseManagerState
import com.avast.android.secure.browser.billing.license.LicenseManagerStateChangedListener
import com.avast.android.secure.browser.billing.license.ProFeature
import com.avast.android.secure.browser.billing.offers.OfferManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BillingManagerImpl @Inject constructor(override val license: LicenseManager, override val offer: OfferManager) :
    BillingManager, LicenseManagerStateChangedListener {

    /**
     * Initialised from the license state at construction, so it is correct before any listener
     * callback arrives.
     */
    override var state: BillingState = computeState()
    override val stateFlow: MutableLiveData<BillingState?> = MutableLiveData()

    /**
     * Requires the injected license manager to be a LicenseManagerImpl; any other implementation
     * fails this cast at construction.
     */
    init {
        (license as LicenseManagerImpl).registerListener(this)
    }

    /**
     * A Success state with a non-null valid proFeature gives WITH_LICENSE; null, non-Success
     * states and invalid features all give NO_LICENSE.
     */
    fun computeState(): BillingState {
        return if (license.state is LicenseManagerState.Success) {
            val proFeature = (license.state as LicenseManagerState.Success).proFeature
            if (proFeature == null || !proFeature.valid) {
                BillingState.NO_LICENSE
            } else {
                BillingState.WITH_LICENSE
            }
        } else {
            BillingState.NO_LICENSE
        }
    }

    /**
     * Ignores the argument and re-reads license.state. Example: NO_LICENSE, then a Success with a
     * valid feature posts WITH_LICENSE once, and a repeat posts nothing.
     */
    override fun onStateChange(licenseManagerState: LicenseManagerState) {
        val newState = computeState()
        if (state != newState) {
            state = newState
            // postValue lets the callback run on any thread; LiveData may merge rapid posts into
            // one delivery.
            stateFlow.postValue(newState)
        }
    }

    override suspend fun reloadLicense(account: BrowserAccount?, proFeature: ProFeature?) =
        license.reloadLicense(account, proFeature)

    override suspend fun wireLicenseToAccount(account: BrowserAccount) =
        license.wireLicenseToAccount(account)

}
