package com.torbelix.android.composables.pincode

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Constraint configuration that links the start edge either to the given
 * anchor (also linking the bottom to [bottomRef]) or to the parent start,
 * places the element below [topRef] and fills the width between its
 * constraints.
 *
 * @param isFirst Selects the anchored variant
 * @param startAnchor Vertical anchor the start edge is linked to
 * @param bottomRef Reference whose top the bottom edge is linked to
 * @param topRef Reference whose bottom the top edge is linked to
 */
class ConstrainFirstDigit(
    private val isFirst: Boolean,
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val bottomRef: ConstrainedLayoutReference,
    private val topRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * In the anchored variant, top and bottom are both linked, so the element sits between topRef
     * and bottomRef; otherwise it hangs below topRef.
     */
    override fun invoke(constrain: ConstrainScope) {
        if (isFirst) {
            constrain.start.linkTo(startAnchor)
            constrain.bottom.linkTo(bottomRef.top)
        } else {
            constrain.start.linkTo(constrain.parent.start)
        }
        constrain.end.linkTo(constrain.parent.end)
        constrain.top.linkTo(topRef.bottom)
        // Width spans the start and end links, so the row's width follows the anchor or parent
        // start.
        constrain.width = Dimension.fillToConstraints
    }
}
