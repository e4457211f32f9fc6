package com.torbelix.android.composables.upsell.upsellv6

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Places the element between an anchor and the start of a reference, below another reference, filling the width.
 */
internal class UpsellV6ConstrainStartToRefStartBelowFillAlt(
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val endRef: ConstrainedLayoutReference,
    private val belowRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(startAnchor)
            // The end is tied to the start of endRef, so the element fills the space to the left
            // of that reference.
            end.linkTo(endRef.start)
            top.linkTo(belowRef.bottom)
            // With fillToConstraints the width follows the distance between those two edges rather
            // than the content.
            width = Dimension.fillToConstraints
        }
    }
}
