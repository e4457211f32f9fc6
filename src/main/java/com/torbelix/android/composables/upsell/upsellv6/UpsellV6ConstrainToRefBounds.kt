/*
 * Builds a constraint block that centers an element within one reference's horizontal span and
 * another reference's vertical span, leaving its own size unchanged.
 */
package com.torbelix.android.composables.upsell.upsellv6

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Aligns the element horizontally with one reference and vertically with another.
 */
internal class UpsellV6ConstrainToRefBounds(
    private val startEndRef: ConstrainedLayoutReference,
    private val topBottomRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(startEndRef.start)
            end.linkTo(startEndRef.end)
            top.linkTo(topBottomRef.top)
            // With both sides of each axis linked and the default bias, a 40dp-wide element inside
            // a 100dp-wide reference sits 30dp from its start.
            bottom.linkTo(topBottomRef.bottom)
        }
    }
}
