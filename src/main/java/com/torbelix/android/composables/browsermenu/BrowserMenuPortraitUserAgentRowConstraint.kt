package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BrowserMenuPortraitUserAgentRowConstraint(
    private val column: ConstrainedLayoutReference,
    private val band: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    /**
     * Spans column's full width and shares band's top and bottom, so both occupy the same vertical
     * slot.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(column.start)
        scope.end.linkTo(column.end)
        scope.top.linkTo(band.top)
        scope.bottom.linkTo(band.bottom)
        scope.width = Dimension.fillToConstraints
    }
}
