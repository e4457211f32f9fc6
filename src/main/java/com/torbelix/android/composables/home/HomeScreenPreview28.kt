package com.torbelix.android.composables.home

import com.torbelix.android.amp.tiles.data.model.SpeedDial

/**
 * Ignores its speed dial argument, and calls never change any state.
 */
internal object HomeScreenPreview28 : (SpeedDial) -> Unit {
    override fun invoke(p1: SpeedDial) = Unit
}
