/*
 * Collects confirmed purchases and, while the license manager is in a Success state with a pro
 * feature, sets that feature's expiration to the purchase's expiry time whenever the two differ.
 */
package com.avast.android.secure.browser.billing.license

import com.torbelix.android.legacy.data.ConfirmedPurchase
import kotlinx.coroutines.flow.FlowCollector

internal class ConfirmedPurchaseFlowCollector<T>(private val impl: LicenseManagerImpl) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val confirmedPurchase = value as ConfirmedPurchase?
        if (impl.state is LicenseManagerState.Success) {
            (impl.state as LicenseManagerState.Success).proFeature?.also {
                // refresh the expiration when it differs from the confirmed purchase
                if (confirmedPurchase?.let { purchase ->
                    it.expiration == purchase.expiryTimeMillis
                } != true) {
                    // A null purchase writes 0L as the expiration, and updateState then keeps the
                    // previous feature as the last known one.
                    impl.updateState(LicenseManagerState.Success(it.copy(expiration = confirmedPurchase?.expiryTimeMillis
                        ?: 0L)))
                }
            } ?: Unit
        }
    }
}
