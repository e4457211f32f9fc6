/*
 * Contract for license handling: current state and its stream, reload, wallet key activation,
 * purchase, account wiring and unwiring, and the license ticket.
 */
package com.avast.android.secure.browser.billing.license

import android.app.Activity
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import com.avast.android.core.account.BrowserAccount
import com.avast.android.secure.browser.billing.offers.ProOffer

interface LicenseManager {
    /**
     * Null means no state is known; BillingManagerImpl then reports NO_LICENSE.
     */
    val state: LicenseManagerState?
    val stateFlow: LiveData<LicenseManagerState?>

    /**
     * Marked for worker-thread use, like the wallet key calls and the licenseTicket getter below.
     */
    @WorkerThread
    suspend fun reloadLicense(account: BrowserAccount?, proFeature: ProFeature?): ProFeature?

    @WorkerThread
    suspend fun deactivateWalletKey(): ProFeature?

    @WorkerThread
    suspend fun activateWalletKey(walletKey: String?): ProFeature?

    suspend fun purchase(activity: Activity, proOffer: ProOffer): ProFeature?
    suspend fun wireLicenseToAccount(account: BrowserAccount): ProFeature?
    suspend fun unwireAccount(licenseTicket: String?): ProFeature?

    @get:WorkerThread
    val licenseTicket: String?
}
