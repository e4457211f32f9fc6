/*
 * Builds a constraint block that centers an element horizontally on one reference and vertically
 * on another, keeping its wrapped size.
 */
package com.torbelix.android.composables.upsell.upsellv6

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Aligns the element horizontally with one reference and vertically with another.
 */
internal class UpsellV6ConstrainToRefBoundsAlt(
    private val startEndRef: ConstrainedLayoutReference,
    private val topBottomRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(startEndRef.start)
            end.linkTo(startEndRef.end)
            top.linkTo(topBottomRef.top)
            // Linking top and bottom to the same reference centers the element vertically: a 20dp
            // element in an 80dp reference sits 30dp below its top.
            bottom.linkTo(topBottomRef.bottom)
        }
    }
}
