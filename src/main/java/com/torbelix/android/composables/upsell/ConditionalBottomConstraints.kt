/*
 * Produces a full-width constraint block stretching from the parent's top down to whichever of two
 * references showFirst selects.
 */
package com.torbelix.android.composables.upsell

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

fun conditionalBottomConstraints(
    showFirst: () -> Boolean,
    first: ConstrainedLayoutReference,
    second: ConstrainedLayoutReference
): ConstrainScope.() -> Unit = {
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    top.linkTo(parent.top)
    if (showFirst()) {
        // showFirst is read when the block runs, not when it is built.
        bottom.linkTo(first.top)
    } else {
        bottom.linkTo(second.top)
    }
    height = Dimension.fillToConstraints
}
