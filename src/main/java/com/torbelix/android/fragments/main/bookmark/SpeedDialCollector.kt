/*
 * Collects SpeedDial values from a flow, wrapping each emitted dial in a SpeedDialCreatedLog
 * message provider.
 */
package com.torbelix.android.fragments.main.bookmark

import com.torbelix.android.amp.tiles.data.model.SpeedDial
import kotlinx.coroutines.flow.FlowCollector

internal class SpeedDialCollector : FlowCollector<SpeedDial> {
    override suspend fun emit(value: SpeedDial) {
        SpeedDialCreatedLog(value)
    }
}
