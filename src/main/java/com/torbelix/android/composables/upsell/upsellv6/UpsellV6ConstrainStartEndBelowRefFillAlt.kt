/*
 * Builds a constraint block that fills the width between two vertical anchors and places the
 * element directly under a reference, passable wherever a ConstrainScope block is taken.
 */
package com.torbelix.android.composables.upsell.upsellv6

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Places the element between two vertical anchors, below the given reference, filling the width.
 */
internal class UpsellV6ConstrainStartEndBelowRefFillAlt(
    private val belowRef: ConstrainedLayoutReference,
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(startAnchor)
            end.linkTo(endAnchor)
            // Only the top is linked vertically, so the height wraps content and the element
            // starts exactly at belowRef's bottom, with no margin.
            top.linkTo(belowRef.bottom)
            width = Dimension.fillToConstraints
        }
    }
}
