/*
 * Handles a click on a sponsored tile by opening its click URL in the browser and then recording a
 * sponsored_link interaction for the current screen, tagged as an autocomplete tile from amp.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.amp.tiles.data.model.AmpTileView

internal class AmpTileClickAction(
    private val base: BrowserFragmentBase0
) : (AmpTileView) -> Unit {

    override fun invoke(tile: AmpTileView) {
        base.openBrowser(tile.clickUrl)

        base.analyticsManager.recordInteraction(
            base.screen!!,
            "sponsored_link",
            params = mapOf(
                "element_name" to "autocomplete_tile",
                "source" to "amp"
            )
        )
    }
}
