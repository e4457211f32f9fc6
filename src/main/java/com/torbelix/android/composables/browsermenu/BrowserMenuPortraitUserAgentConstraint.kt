package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BrowserMenuPortraitUserAgentConstraint(
    private val column: ConstrainedLayoutReference,
    private val above: ConstrainedLayoutReference,
    private val below: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    /**
     * Spans column's full width and keeps its own height, centred in the vertical gap between
     * above's bottom and below's top.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(column.start)
        scope.end.linkTo(column.end)
        scope.top.linkTo(above.bottom)
        scope.bottom.linkTo(below.top)
        scope.width = Dimension.fillToConstraints
    }
}
