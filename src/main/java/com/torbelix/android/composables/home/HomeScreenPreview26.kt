package com.torbelix.android.composables.home

import com.torbelix.android.amp.tiles.data.model.SpeedDial

/**
 * Discards the given speed dial, so invoking it has no effect.
 */
internal object HomeScreenPreview26 : (SpeedDial) -> Unit {
    override fun invoke(p1: SpeedDial) = Unit
}
