package com.avast.android.secure.browser.billing.license

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector

internal class PurchaseFlowCollector<T>(private val impl: LicenseManagerImpl) : FlowCollector<T> {

    /**
     * Every emission, null included, publishes a Success. An unconvertible purchase republishes
     * the last remembered feature.
     */
    override suspend fun emit(value: T) {
        (value as Purchase?).also { purchase ->
            // update user proFeature: either we receive fresh pro feature, or we keep the last known one
            impl.updateState(LicenseManagerState.Success(impl.purchaseToProFeature(purchase) ?: impl.proFeature))
        }
    }
}
