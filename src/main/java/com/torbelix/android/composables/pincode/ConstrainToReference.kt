package com.torbelix.android.composables.pincode

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraint configuration that links the start, end and top edges to the
 * matching edges of a reference element and the bottom edge to its top.
 *
 * @param reference Reference element to align with
 */
class ConstrainToReference(private val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    /**
     * Linking start and end to the reference's own edges centers the element horizontally over it.
     */
    override fun invoke(constrain: ConstrainScope) {
        constrain.start.linkTo(reference.start)
        constrain.end.linkTo(reference.end)
        constrain.top.linkTo(reference.top)
        // Top and bottom both go to the reference's top, so the element is centered on that edge
        // line.
        constrain.bottom.linkTo(reference.top)
    }
}
