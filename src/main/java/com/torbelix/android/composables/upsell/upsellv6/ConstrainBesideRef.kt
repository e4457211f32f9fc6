package com.torbelix.android.composables.upsell.upsellv6

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constrains the start edge to the end edge of ref, and aligns top/bottom with ref.
 */
internal class ConstrainBesideRef(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // Start on ref's end puts this element directly after ref.
            start.linkTo(ref.end)
            // Linking both top and bottom to ref centres this element vertically on ref, even when
            // heights differ.
            top.linkTo(ref.top)
            bottom.linkTo(ref.bottom)
        }
    }
}
