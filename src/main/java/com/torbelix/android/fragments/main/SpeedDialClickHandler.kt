/*
 * Callback that handles a clicked speed dial by passing its url and its isSponsored() result to
 * onSpeedDialCardClicked.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.amp.tiles.data.model.SpeedDial

class SpeedDialClickHandler(private val fragment: HomeFragment) : (SpeedDial) -> Unit {
    override fun invoke(speedDial: SpeedDial) {
        fragment.onSpeedDialCardClicked(speedDial.url, speedDial.isSponsored())
    }
}
