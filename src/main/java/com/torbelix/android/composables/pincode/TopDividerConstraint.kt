package com.torbelix.android.composables.pincode

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/** Constraints for an element below [topRef] that fills the width; its start goes to the anchor or to the parent. */
internal class TopDividerConstraint(val topRef: ConstrainedLayoutReference, val anchor: ConstraintLayoutBaseScope.VerticalAnchor, val useAnchor: Boolean): (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = scope.run  {
        start.apply {
            // When useAnchor is false the anchor is ignored and the start goes to the parent edge.
            if (useAnchor) {
                linkTo(anchor)
            } else {
                linkTo(parent.start)
            }
        }
        this.end.linkTo(parent.end)
        this.top.linkTo(topRef.bottom)
        // The width spans from the chosen start to the parent end, so switching the start changes
        // the width.
        width = Dimension.fillToConstraints
    }
}
