/*
 * Singleton callback that takes a SpeedDial, ignores the value and returns Unit with no side
 * effects.
 */
package com.torbelix.android.composables.home

import com.torbelix.android.amp.tiles.data.model.SpeedDial

internal object HomeScreenPreviewSpeedDialClickNoOp : (SpeedDial) -> Unit {
    override fun invoke(speedDial: SpeedDial) = Unit
}
