/*
 * Constraint block that spans a child across the parent's width, from the bottom edge of a given
 * reference to the parent's bottom, and hands sizing to ConstraintHelper.
 */
package com.torbelix.android.composables.cm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.composables.utils.ConstraintHelper

/**
 * Places the element across the parent, from below [topReference] to the parent's bottom.
 */
class CmPagePortraitLowerConstraint(
    private val topReference: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // Starting at the reference's bottom puts this element in the space under the reference,
        // with no overlap.
        scope.top.linkTo(topReference.bottom)
        scope.bottom.linkTo(scope.parent.bottom)
        ConstraintHelper.applyDimension(Dimension.Companion, scope)
    }
}
