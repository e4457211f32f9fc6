/*
 * Wraps any flow so that each collection yields Booleans, with every upstream value routed through
 * IsPurchasedMapCollector's purchased-and-acknowledged test.
 */
package com.torbelix.android.legacy.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsPurchasedMapFlow(
    private val upstream: Flow<*>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Upstream is collected anew for each downstream collector.
        upstream.collect(IsPurchasedMapCollector<Any?>(collector))
    }
}
