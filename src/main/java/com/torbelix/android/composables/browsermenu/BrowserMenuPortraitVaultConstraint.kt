/*
 * Places an element between left's end and right's start, filling that width, while taking its
 * vertical position from a third reference.
 */
package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BrowserMenuPortraitVaultConstraint(
    private val left: ConstrainedLayoutReference,
    private val right: ConstrainedLayoutReference,
    private val middle: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(left.end)
        scope.end.linkTo(right.start)
        // Unlike the bookmarks constraint, the top and bottom follow middle, so the element lines
        // up with middle's row.
        scope.top.linkTo(middle.top)
        scope.bottom.linkTo(middle.bottom)
        scope.width = Dimension.fillToConstraints
    }
}
