/*
 * Maps each emitted number to whether it is positive and forwards that Boolean downstream.
 */
package com.torbelix.android.legacy.api

import kotlinx.coroutines.flow.FlowCollector

class AddSkuFlowsMapCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // toInt truncates, so 0.9 gives false, and a value that is not a Number throws
        // ClassCastException.
        val boolValue = (value as Number).toInt() > 0
        collector.emit(boolValue)
    }
}
