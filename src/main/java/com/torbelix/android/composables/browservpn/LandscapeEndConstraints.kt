package com.torbelix.android.composables.browservpn

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Fills the parent height between [anchor] and the parent end, at 45% of the parent width.
 */
internal class LandscapeEndConstraints(
    private val anchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(anchor)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        // A 45% width of an 800 dp parent is 360 dp, centered between anchor and the parent end.
        scope.width = Dimension.percent(0.45f)
        // Stretches the item between the parent top and bottom instead of wrapping its content.
        scope.height = Dimension.fillToConstraints
    }
}
