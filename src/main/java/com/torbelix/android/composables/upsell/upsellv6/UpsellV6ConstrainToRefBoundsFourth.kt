/*
 * Builds a constraint block that aligns an element's center with one reference horizontally and
 * with another vertically, keeping the element's own measured size.
 */
package com.torbelix.android.composables.upsell.upsellv6

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Aligns the element horizontally with one reference and vertically with another.
 */
internal class UpsellV6ConstrainToRefBoundsFourth(
    private val startEndRef: ConstrainedLayoutReference,
    private val topBottomRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            this.start.linkTo(startEndRef.start)
            this.end.linkTo(startEndRef.end)
            this.top.linkTo(topBottomRef.top)
            // No width or height is set, so both stay wrapped; a 60dp-tall element in a 100dp-tall
            // reference gets 20dp of space above and below.
            this.bottom.linkTo(topBottomRef.bottom)
        }
    }
}
