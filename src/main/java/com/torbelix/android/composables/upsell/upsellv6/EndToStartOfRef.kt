package com.torbelix.android.composables.upsell.upsellv6

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Aligns end to [ref].start, and top/bottom with [ref].top and [ref].bottom respectively.
 */
internal class EndToStartOfRef(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // End on ref's start places this element just before ref; top and bottom links centre
            // it vertically on ref.
            end.linkTo(ref.start)
            top.linkTo(ref.top)
            bottom.linkTo(ref.bottom)
        }
    }
}
