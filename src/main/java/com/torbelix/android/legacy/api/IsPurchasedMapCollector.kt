/*
 * Maps each upstream SKU state to true only for the purchased-and-acknowledged state, then
 * forwards that Boolean.
 */
package com.torbelix.android.legacy.api

import kotlinx.coroutines.flow.FlowCollector

class IsPurchasedMapCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Every other state gives false, and a value that is not a SkuState throws
        // ClassCastException.
        val boolValue =
            value as LegacyBillingApiImpl.SkuState == LegacyBillingApiImpl.SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
        collector.emit(boolValue)
    }
}
