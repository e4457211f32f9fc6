package com.torbelix.android.composables.upsell.upsellv6

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Places the element between an anchor and the start of a reference, below another reference, filling the width.
 */
internal class UpsellV6ConstrainStartToRefStartBelowFill(
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val endRef: ConstrainedLayoutReference,
    private val belowRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(startAnchor)
            // Links to endRef's start rather than its end, so the element stops where that
            // reference begins instead of overlapping it.
            end.linkTo(endRef.start)
            top.linkTo(belowRef.bottom)
            // Width becomes exactly the gap from startAnchor to endRef's start.
            width = Dimension.fillToConstraints
        }
    }
}
