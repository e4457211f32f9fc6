/*
 * Constraint block for a left-hand column: the element runs from the parent's start to a vertical
 * anchor, and from the parent's top down to the top of the reference.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

private class LandscapeIconConstraint(
    private val reference: ConstrainedLayoutReference,
    private val anchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(anchor)
            top.linkTo(parent.top)
            bottom.linkTo(reference.top)

            // Width wraps the content, so the element keeps its own size between the parent start
            // and the anchor, while height fills the whole span from the parent top to the
            // reference's top.
            width = Dimension.wrapContent
            height = Dimension.fillToConstraints
        }
    }
}
