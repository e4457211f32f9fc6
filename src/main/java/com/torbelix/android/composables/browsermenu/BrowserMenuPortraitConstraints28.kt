package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BrowserMenuPortraitConstraints28(
    private val row: ConstrainedLayoutReference,
    private val band: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    /**
     * Spans row's full width and shares band's top and bottom, so both occupy the same vertical
     * slot.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(row.start)
        scope.end.linkTo(row.end)
        scope.top.linkTo(band.top)
        scope.bottom.linkTo(band.bottom)
        scope.width = Dimension.fillToConstraints
    }
}
