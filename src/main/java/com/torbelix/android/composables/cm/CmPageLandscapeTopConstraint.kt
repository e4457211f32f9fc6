package com.torbelix.android.composables.cm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraints for an item that spans the parent's width and whose top is aligned with the top of
 * the given reference. Only the width fills the constraints; the item keeps its own height.
 */
class CmPageLandscapeTopConstraint(private val reference: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Only the top edge is linked, to the reference's top. The bottom stays free, so the
            // item keeps its own height.
            top.linkTo(reference.top)
            // The width stretches between the two parent edges linked above.
            width = Dimension.fillToConstraints
        }
    }
}
