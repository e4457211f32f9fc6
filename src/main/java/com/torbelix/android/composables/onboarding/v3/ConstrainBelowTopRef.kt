/*
 * Constraint block that centers a composable horizontally in the parent and places it below
 * topRef.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBelowTopRef constructor(private val topRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(ref: ConstrainScope) {
        ref.start.linkTo(anchor = ref.parent.start)
        ref.end.linkTo(anchor = ref.parent.end)
        // Linking both top and bottom with no height set centers the item in the gap at its own
        // size.
        ref.top.linkTo(anchor = topRef.bottom)
        ref.bottom.linkTo(anchor = ref.parent.bottom)
    }
}
