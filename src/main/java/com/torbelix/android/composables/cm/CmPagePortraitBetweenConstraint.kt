/*
 * Constraint block that spans a child across the parent's width and fits it vertically into the
 * gap between two references, from the first reference's bottom to the second reference's top.
 */
package com.torbelix.android.composables.cm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.composables.utils.ConstraintHelper

/**
 * Places the element horizontally across the parent, between [topReference] and [bottomReference].
 */
class CmPagePortraitBetweenConstraint(
    private val topReference: ConstrainedLayoutReference,
    private val bottomReference: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Because start and end both link to the parent, any width narrower than the parent is
        // centered horizontally, since both sides pull equally.
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(topReference.bottom)
        scope.bottom.linkTo(bottomReference.top)
        ConstraintHelper.applyDimension(Dimension.Companion, scope)
    }
}
