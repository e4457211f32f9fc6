package com.torbelix.android.composables.home

import com.torbelix.android.amp.tiles.data.model.SpeedDial

/**
 * Same no-op shape as HomeScreenPreviewSpeedDialClickNoOp but a distinct instance.
 */
internal object HomeScreenPreviewEditSpeedDialNoOp : (SpeedDial) -> Unit {
    override fun invoke(speedDial: SpeedDial) = Unit
}
