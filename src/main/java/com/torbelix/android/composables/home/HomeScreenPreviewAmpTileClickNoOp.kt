/*
 * Singleton function object that accepts any AmpTileView, ignores it and returns Unit.
 */
package com.torbelix.android.composables.home

import com.torbelix.android.amp.tiles.data.model.AmpTileView

internal object HomeScreenPreviewAmpTileClickNoOp : (AmpTileView) -> Unit {
    override fun invoke(tile: AmpTileView) = Unit
}
