/*
 * Contract for the app-wide billing facade: a current billing state and an observable stream of
 * it, license reload and account wiring calls, and direct access to the license and offer
 * managers.
 */
package com.avast.android.secure.browser.billing

import androidx.lifecycle.LiveData
import com.avast.android.core.account.BrowserAccount
import com.avast.android.secure.browser.billing.license.LicenseManager
import com.avast.android.secure.browser.billing.license.ProFeature
import com.avast.android.secure.browser.billing.offers.OfferManager

interface BillingManager {
    val state: BillingState
    /**
     * Nullable because the stream may hold no value until the first state change is published.
     */
    val stateFlow: LiveData<BillingState?>
    suspend fun reloadLicense(account: BrowserAccount?, proFeature: ProFeature?): ProFeature?
    suspend fun wireLicenseToAccount(account: BrowserAccount): ProFeature?
    val license: LicenseManager
    val offer: OfferManager
}
