/*
 * Centers a composable horizontally in the parent and vertically in the gap between topRef's
 * bottom and bottomRef's top.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBetweenRefs constructor(
    private val topRef: ConstrainedLayoutReference,
    private val bottomRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(ref: ConstrainScope) {
        ref.start.linkTo(anchor = ref.parent.start)
        ref.end.linkTo(anchor = ref.parent.end)
        // No height is set, so the item keeps its wrapped size and is centered between the two
        // references.
        ref.top.linkTo(anchor = topRef.bottom)
        ref.bottom.linkTo(anchor = bottomRef.top)
    }
}
