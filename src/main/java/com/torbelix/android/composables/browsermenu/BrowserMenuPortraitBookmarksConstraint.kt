/*
 * Positions an element in the horizontal gap between left's end edge and right's start edge,
 * stretching its width to fill that gap.
 */
package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BrowserMenuPortraitBookmarksConstraint(
    private val left: ConstrainedLayoutReference,
    private val right: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(left.end)
        scope.end.linkTo(right.start)
        // The vertical anchors come from left alone, so the element takes left's row and ignores
        // right's height.
        scope.top.linkTo(left.top)
        scope.bottom.linkTo(left.bottom)
        scope.width = Dimension.fillToConstraints
    }
}
