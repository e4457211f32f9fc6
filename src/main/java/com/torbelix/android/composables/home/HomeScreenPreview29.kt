package com.torbelix.android.composables.home

import com.torbelix.android.amp.tiles.data.model.AmpTileView

/**
 * Takes any tile view and returns without touching it.
 */
internal object HomeScreenPreview29 : (AmpTileView) -> Unit {
    override fun invoke(p1: AmpTileView) = Unit
}
