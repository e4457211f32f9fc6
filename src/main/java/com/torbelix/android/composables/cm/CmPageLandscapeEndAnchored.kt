package com.torbelix.android.composables.cm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Constraints for an item between the parent's start and the given end anchor, reaching from the
 * parent's top down to the top of the given reference. Its width fills the constraints.
 */
class CmPageLandscapeEndAnchored(
    private val reference: ConstrainedLayoutReference,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(endAnchor)
            top.linkTo(parent.top)
            bottom.linkTo(reference.top)
            // Only the width fills. Height keeps its default wrap-content size, so a shorter item
            // is centered between the parent's top and the reference's top.
            width = Dimension.fillToConstraints
        }
    }
}
