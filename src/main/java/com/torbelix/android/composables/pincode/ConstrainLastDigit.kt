package com.torbelix.android.composables.pincode

import com.torbelix.android.composables.utils.NodeUpdater

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Constraint configuration that links the end edge to the given anchor or
 * to the parent end, the start edge after [startRef] and aligns top and
 * bottom with [centerRef].
 *
 * @param isLast Links the end edge to [endAnchor] instead of the parent
 * @param endAnchor Vertical anchor the end edge is linked to
 * @param startRef Reference whose end the start edge is linked to
 * @param centerRef Reference whose top and bottom are matched
 */
class ConstrainLastDigit(
    private val isLast: Boolean,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val startRef: ConstrainedLayoutReference,
    private val centerRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * isLast chooses the end link; start, top and bottom are the same in both cases.
     */
    override fun invoke(constrain: ConstrainScope) {
        if (isLast) {
            constrain.end.linkTo(endAnchor)
        } else {
            constrain.end.linkTo(constrain.parent.end)
        }
        constrain.start.linkTo(startRef.end)
        // Top and bottom follow centerRef, so this element stays in centerRef's row.
        constrain.top.linkTo(centerRef.top)
        constrain.bottom.linkTo(centerRef.bottom)
        // The size is set by NodeUpdater, as in the other digit constraints.
        NodeUpdater.fill(Dimension.Companion, constrain)
    }
}
