package com.torbelix.android.composables.home

import com.torbelix.android.amp.tiles.data.model.SpeedDial

/**
 * Same no-op shape as HomeScreenPreview26 but a distinct instance.
 */
internal object HomeScreenPreview27 : (SpeedDial) -> Unit {
    override fun invoke(p1: SpeedDial) = Unit
}
