package com.torbelix.android.composables.cm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraints for an item that spans the parent's width and reaches from the parent's top down to
 * the top of the given reference. It fills the constraints in both width and height.
 */
class CmPageLandscapeTopConstraint(private val reference: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            // Linking the bottom to the reference's top keeps this item above the reference.
            // Because both sizes fill the constraints, it takes all the space left there.
            bottom.linkTo(reference.top)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
