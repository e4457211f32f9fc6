/*
 * Builds a full-width constraint block that places the top either at the parent's top or against a
 * reference's bottom.
 */
package com.torbelix.android.composables.upsell

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Creates conditional top constraints.
 */
fun conditionalTopConstraints(
    reference: ConstrainedLayoutReference,
    atParentTop: Boolean
): ConstrainScope.() -> Unit = {
    if (atParentTop) {
        top.linkTo(parent.top)
    } else {
        // Linking both edges to reference.bottom centers the view on that edge.
        top.linkTo(reference.bottom)
        bottom.linkTo(reference.bottom)
    }
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}
