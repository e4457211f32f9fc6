package com.torbelix.android.composables.pincode

import com.torbelix.android.composables.utils.NodeUpdater

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraint configuration that links the top edge to the parent top or
 * below [topRef], the start edge to the parent start, the end edge to
 * [endRef] and the bottom edge to [bottomRef].
 *
 * @param isFirst Links the top edge to the parent instead of [topRef]
 * @param topRef Reference whose bottom the top edge is linked to
 * @param endRef Reference whose start the end edge is linked to
 * @param bottomRef Reference whose top the bottom edge is linked to
 */
class ConstrainTopDigit(
    private val isFirst: Boolean,
    private val topRef: ConstrainedLayoutReference,
    private val endRef: ConstrainedLayoutReference,
    private val bottomRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * All four edges are linked: the element sits between the parent start and endRef, and between
     * the parent top or topRef and bottomRef.
     */
    override fun invoke(constrain: ConstrainScope) {
        if (isFirst) {
            constrain.top.linkTo(constrain.parent.top)
        } else {
            constrain.top.linkTo(topRef.bottom)
        }
        constrain.start.linkTo(constrain.parent.start)
        constrain.end.linkTo(endRef.start)
        constrain.bottom.linkTo(bottomRef.top)
        // The size is set by NodeUpdater from the Dimension companion and this scope, not here.
        NodeUpdater.fill(Dimension.Companion, constrain)
    }
}
