/*
 * Callback that asks ampTilesViewModel to fire the impression URL for each speed dial it receives.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.amp.tiles.data.model.SpeedDial

class SpeedDialImpressionHandler(private val fragment: HomeFragment) :
    (SpeedDial) -> Unit {
    override fun invoke(speedDial: SpeedDial) {
        fragment.ampTilesViewModel.fireImpressionUrl(speedDial)
    }
}
