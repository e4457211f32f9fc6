/*
 * Constraint object that links a child's start, end and bottom to the parent, with its top left
 * free. One shared instance serves every caller, and sizing is left to ConstraintHelper.
 */
package com.torbelix.android.composables.cm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.composables.utils.ConstraintHelper

/**
 * Places the element across the parent, anchored to the parent's bottom.
 */
object CmPagePortraitFillBottomConstraint: (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        ConstraintHelper.applyDimension(Dimension.Companion, scope)
    }
}
