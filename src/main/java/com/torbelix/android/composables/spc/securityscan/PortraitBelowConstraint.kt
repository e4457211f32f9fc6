/*
 * Constraint block that stacks an element directly under the reference and across the parent's
 * width; the bottom is not linked, so the element extends downward from the reference.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.composables.utils.ConstraintHelper

private class PortraitBelowConstraint(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(reference.bottom)

            // Both width and height are set by ConstraintHelper.applyDimensions from the Dimension
            // companion and this scope.
            ConstraintHelper.applyDimensions(Dimension.Companion, scope)
        }
    }
}
