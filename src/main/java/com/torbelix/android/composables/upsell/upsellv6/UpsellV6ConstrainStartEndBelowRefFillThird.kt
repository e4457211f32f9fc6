/*
 * Builds a constraint block that spans an element between two vertical anchors and stacks it under
 * a reference, for use wherever a ConstrainScope block is accepted.
 */
package com.torbelix.android.composables.upsell.upsellv6

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Places the element between two vertical anchors, below the given reference, filling the width.
 */
internal class UpsellV6ConstrainStartEndBelowRefFillThird(
    private val belowRef: ConstrainedLayoutReference,
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(startAnchor)
            end.linkTo(endAnchor)
            top.linkTo(belowRef.bottom)
            // Both horizontal sides must stay linked for fillToConstraints to measure a width;
            // with start at 0dp and end at 200dp the element becomes 200dp wide.
            width = Dimension.fillToConstraints
        }
    }
}
