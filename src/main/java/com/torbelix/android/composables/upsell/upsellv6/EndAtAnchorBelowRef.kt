/*
 * Reusable constrain block that tucks a composable under a reference while pinning its end edge to
 * an anchor.
 */
package com.torbelix.android.composables.upsell.upsellv6

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor

/**
 * Aligns end to [endAnchor], and top below [ref].bottom.
 */
internal class EndAtAnchorBelowRef(private val ref: ConstrainedLayoutReference, private val endAnchor: VerticalAnchor) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // No start or bottom link and no margins: the content keeps its own size and touches both
        // the anchor and ref's bottom exactly.
        with(constrainScope) {
            end.linkTo(endAnchor)
            top.linkTo(ref.bottom)
        }
    }
}
