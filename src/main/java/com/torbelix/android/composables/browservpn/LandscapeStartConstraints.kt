package com.torbelix.android.composables.browservpn

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Centers the item vertically between [anchor] and the parent end, at 45% of the parent width.
 */
internal class LandscapeStartConstraints(
    private val anchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(anchor)
        scope.end.linkTo(scope.parent.end)
        // For example, a 1000 px parent gives a 450 px width, centered horizontally between anchor
        // and the parent end.
        scope.width = Dimension.percent(0.45f)
    }
}
