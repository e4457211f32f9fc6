/*
 * Constraint block for the right-hand column: the element spans from the vertical anchor to the
 * parent's end and from the parent's top to the top of the reference.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

private class LandscapeTextConstraint(
    private val reference: ConstrainedLayoutReference,
    private val anchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(anchor)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(reference.top)

            // Only the width is stretched; height stays wrap-content, so a shorter element is
            // centred vertically between the parent top and the reference's top.
            width = Dimension.fillToConstraints
        }
    }
}
