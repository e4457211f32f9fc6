package com.torbelix.android.composables.cm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Constraints for an item between the parent's start and the given end anchor, reaching from the
 * bottom of the given reference down to the parent's bottom. It fills the constraints in both
 * width and height.
 */
class CmPageLandscapeBelowReferenceEndAnchored(
    private val reference: ConstrainedLayoutReference,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(endAnchor)
            // Starting at the reference's bottom keeps this item below the reference.
            top.linkTo(reference.bottom)
            bottom.linkTo(parent.bottom)
            // Both sizes fill, so the item covers the whole area between the parent's start, the
            // end anchor, the reference's bottom and the parent's bottom.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
