package com.torbelix.android.composables.pincode

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

/**
 * Constraint configuration that links the start edge to the given anchor
 * and the end and bottom edges to the parent.
 *
 * @param startAnchor Vertical anchor the start edge is linked to
 */
class ConstrainToStartAnchor(
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    /**
     * Start is tied to the anchor and end to the parent end, so the element sits between them;
     * only the bottom is tied vertically.
     */
    override fun invoke(constrain: ConstrainScope) {
        constrain.start.linkTo(startAnchor)
        constrain.end.linkTo(constrain.parent.end)
        constrain.bottom.linkTo(constrain.parent.bottom)
    }
}
