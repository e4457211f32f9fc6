/*
 * Forwards each active-position value from a flow to the fragment, mapping null to position 0.
 */
package com.torbelix.android.fragments.main

import kotlinx.coroutines.flow.FlowCollector

class ActivePositionCollector(private val fragment: ZoneCardFragment) : FlowCollector<Int?> {

    override suspend fun emit(activeIndex: Int?) {
        fragment.onActivePositionChanged(activeIndex ?: 0)
    }
}
