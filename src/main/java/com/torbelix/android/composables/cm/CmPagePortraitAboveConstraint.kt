/*
 * Constraint block for a ConstraintLayout child that spans it across the parent's width, from the
 * parent's top down to the top edge of a given reference, and leaves sizing to ConstraintHelper.
 */
package com.torbelix.android.composables.cm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.composables.utils.ConstraintHelper

/**
 * Places the element across the parent, from the parent's top to above [bottomReference].
 */
class CmPagePortraitAboveConstraint(
     private val bottomReference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        // Anchoring to the reference's top keeps this element above the reference instead of
        // overlapping it.
        scope.bottom.linkTo(bottomReference.top)
        ConstraintHelper.applyDimension(Dimension.Companion, scope)
    }
}
