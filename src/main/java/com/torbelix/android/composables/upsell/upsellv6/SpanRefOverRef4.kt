package com.torbelix.android.composables.upsell.upsellv6

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Aligns start/end with [first] and top/bottom with [second].
 */
internal class SpanRefOverRef4(private val first: ConstrainedLayoutReference, private val second: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // Linking both horizontal edges centres this element across first's width, and
            // stretching is not applied, so it keeps its own size.
            start.linkTo(first.start)
            end.linkTo(first.end)
            // Vertical edges follow second instead, so the element is centred inside the box
            // formed by first's columns and second's rows.
            top.linkTo(second.top)
            bottom.linkTo(second.bottom)
        }
    }
}
