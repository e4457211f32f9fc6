/*
 * Reusable constrain block that lays a composable out beneath one reference and stretches it from
 * an anchor up to a second reference's start edge.
 */
package com.torbelix.android.composables.upsell.upsellv6

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.compose.Dimension

/**
 * From [startAnchor] to [endRef].start, and top below [topRef].bottom; fill width.
 */
internal class FillBetweenAnchorAndRef(private val startAnchor: VerticalAnchor,
                                       private val endRef: ConstrainedLayoutReference,
                                       private val topRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(startAnchor)
            // Horizontal and vertical references are separate, so the end can follow a different
            // reference than the one the content sits under.
            end.linkTo(endRef.start)
            top.linkTo(topRef.bottom)
            width = Dimension.fillToConstraints
        }
    }
}
