package com.torbelix.android.composables.pincode

import com.torbelix.android.composables.utils.NodeUpdater

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraint configuration that places the element between [leftRef] and
 * [rightRef] and aligns its top and bottom with [leftRef].
 *
 * @param leftRef Reference on the start side
 * @param rightRef Reference on the end side
 */
class ConstrainCenter(
    private val leftRef: ConstrainedLayoutReference,
    private val rightRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * The element sits between the end of leftRef and the start of rightRef, in the same row as
     * leftRef.
     */
    override fun invoke(constrain: ConstrainScope) {
        constrain.start.linkTo(leftRef.end)
        constrain.end.linkTo(rightRef.start)
        constrain.top.linkTo(leftRef.top)
        constrain.bottom.linkTo(leftRef.bottom)
        // The size is set by NodeUpdater, as in the other digit constraints.
        NodeUpdater.fill(Dimension.Companion, constrain)
    }
}
