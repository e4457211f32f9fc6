/*
 * Builds a constraint block that stretches an element between two vertical anchors and pins its
 * top to a reference's bottom; it fits wherever a ConstrainScope block is expected, such as
 * constrainAs.
 */
package com.torbelix.android.composables.upsell.upsellv6

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Places the element between two vertical anchors, below the given reference, filling the width.
 */
internal class UpsellV6ConstrainStartEndBelowRefFill(
    private val belowRef: ConstrainedLayoutReference,
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(startAnchor)
            end.linkTo(endAnchor)
            top.linkTo(belowRef.bottom)
            // Stretches the width to the gap between the linked anchors, so anchors at 16dp and
            // 344dp give 328dp; without it the element would wrap its content and sit centered
            // between them.
            width = Dimension.fillToConstraints
        }
    }
}
