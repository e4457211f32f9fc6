package com.torbelix.android.composables.cm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Top Aligned
 *
 * @property topReference element whose top this element's top is aligned with
 */
class CmPagePortraitTopAlignedConstraint(
    private val topReference: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // Shares topReference's top, so the two overlap vertically rather than stack.
        scope.top.linkTo(topReference.top)
        // Width spans parent start to end; height stays default.
        scope.width = Dimension.fillToConstraints
    }
}
