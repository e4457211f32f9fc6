/*
 * Singleton SpeedDial callback that does nothing; it holds no state, so one instance can serve
 * every caller.
 */
package com.torbelix.android.composables.home

import com.torbelix.android.amp.tiles.data.model.SpeedDial

internal object HomeScreenPreviewSpeedDialImpressionNoOp : (SpeedDial) -> Unit {
    override fun invoke(speedDial: SpeedDial) = Unit
}
