/*
 * Reusable constrain block that stretches a composable across the strip before a reference's start
 * edge, just beneath that reference.
 */
package com.torbelix.android.composables.upsell.upsellv6

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.compose.Dimension

/**
 * From [startAnchor] to [ref].start, and top below [ref].bottom; fill width.
 */
internal class FillBelowRefFromAnchor(private val ref: ConstrainedLayoutReference, private val startAnchor: VerticalAnchor) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(startAnchor)
            end.linkTo(ref.start)
            top.linkTo(ref.bottom)
            // Without fillToConstraints the default wrap-content width would be centred between
            // startAnchor and ref.start instead of spanning that gap.
            width = Dimension.fillToConstraints
        }
    }
}
