/*
 * Logs each license-manager state emitted by a flow and, when the state is a Success that carries
 * a pro feature, passes that feature with the billing manager and client view model to
 * TentaApplication.handleSubscription. The billing manager and view model may be null and are
 * handed over unchanged. Every log call receives a lambda rather than a built string.
 */
package com.torbelix.android

import com.avast.android.secure.browser.billing.BillingManager
import com.avast.android.secure.browser.billing.license.LicenseManagerState
import com.avast.android.secure.browser.billing.license.ProFeature
import com.torbelix.android.client.model.ClientVM
import com.torbelix.android.utils.Logger
import kotlinx.coroutines.flow.FlowCollector

class BillingLicenseCollector(
    private val application: TentaApplication,
    private val billingManager: BillingManager?,
    private val clientVM: ClientVM?
) : FlowCollector<LicenseManagerState> {
    override suspend fun emit(licenseManagerState: LicenseManagerState) {
        Logger.BILLING.i(billingStateLog(licenseManagerState))
        if (licenseManagerState is LicenseManagerState.Success) licenseManagerState.proFeature?.also { proFeature ->
            Logger.BILLING.v(billingProFeatureLog(proFeature))
            // runCatching discards any exception from handleSubscription, so the debug log below
            // still runs and emit returns normally either way.
            runCatching {
                application.handleSubscription(
                    billingManager,
                    clientVM,
                    proFeature
                )
            }
            Logger.BILLING.d(billingFeatureDebugLog(proFeature))
        }
    }
}

private fun billingStateLog(state: LicenseManagerState): () -> String? = { "license manager state: $state" }

private fun billingProFeatureLog(proFeature: ProFeature): () -> String? = { "licensed pro feature: $proFeature" }

private fun billingFeatureDebugLog(proFeature: ProFeature): () -> String? =
    { "subscription handled for $proFeature (valid: ${proFeature.valid})" }
