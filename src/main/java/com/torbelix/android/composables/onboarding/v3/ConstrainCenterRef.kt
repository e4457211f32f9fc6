/*
 * Spans a composable from startAnchor to the parent's end and lines it up vertically with
 * centerRef.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainCenterRef constructor(
    private val centerRef: ConstrainedLayoutReference,
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {

    override fun invoke(ref: ConstrainScope) {
        ref.start.linkTo(anchor = startAnchor)
        ref.end.linkTo(anchor = ref.parent.end)
        // Linking top to centerRef.top and bottom to centerRef.bottom, with a wrapped height,
        // centers the item on centerRef's vertical middle.
        ref.top.linkTo(anchor = centerRef.top)
        ref.bottom.linkTo(anchor = centerRef.bottom)
        // Only the width fills its constraints; the height keeps the content's size.
        ref.width = Dimension.fillToConstraints
    }
}
