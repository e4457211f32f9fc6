package com.torbelix.android.composables.browservpn

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

/**
 * Fills the space below [reference] down to the parent bottom, between the parent start and [anchor].
 */
internal class LandscapeBottomConstraints(
    private val anchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Size is left at its default, so the item is centered inside the region these four links
     * bound.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(anchor)
        scope.top.linkTo(reference.bottom)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
