/*
 * Callback that passes the clicked AmpTileView unchanged to the fragment's onAmpTileClick handler.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.amp.tiles.data.model.AmpTileView

class AmpTileClickHandler(private val fragment: HomeFragment) : (AmpTileView) -> Unit {
    override fun invoke(ampTileView: AmpTileView) {
        fragment.onAmpTileClick(ampTileView)
    }
}
