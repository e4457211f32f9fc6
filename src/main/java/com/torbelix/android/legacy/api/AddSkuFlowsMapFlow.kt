/*
 * Wraps any flow so that collecting it yields Booleans, with each upstream value passed through
 * AddSkuFlowsMapCollector's positive-number test.
 */
package com.torbelix.android.legacy.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AddSkuFlowsMapFlow(
    private val upstream: Flow<*>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Every downstream collect starts a new collection of upstream.
        upstream.collect(AddSkuFlowsMapCollector<Any?>(collector))
    }
}
