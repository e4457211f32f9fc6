package com.torbelix.android.composables.upsell

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Same links as ParentBottomStartEnd: bottom-aligned and centred horizontally.
 */
object FooterConstraints {

    /** Constraints to align the footer at the parent bottom. */
    val instance: ConstrainScope.() -> Unit = {
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}
