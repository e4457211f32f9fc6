/*
 * Constraint block that centers a composable horizontally in the parent and places it below
 * aboveRef.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBelowAboveRef constructor(private val aboveRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(ref: ConstrainScope) {
        ref.start.linkTo(anchor = ref.parent.start)
        ref.end.linkTo(anchor = ref.parent.end)
        // With top and bottom both linked and no height set, the item keeps its size and sits
        // centered in the gap.
        ref.top.linkTo(anchor = aboveRef.bottom)
        ref.bottom.linkTo(anchor = ref.parent.bottom)
    }
}
