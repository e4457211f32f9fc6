/*
 * Supplies a constraint block that spans a child across the parent's width and from the parent top
 * down to the top of a given reference, leaving its sizing to ConstraintHelper.applyDimensions.
 */
package com.torbelix.android.composables.cm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.composables.utils.ConstraintHelper as ConstrainScopeDimensions

class CmPagePortraitHelperConstraints(
    private val aboveReference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(aboveReference.top)
            // Width and height are not set here; the helper receives the Dimension companion and
            // this scope.
            ConstrainScopeDimensions.applyDimensions(Dimension, scope)
        }
    }
}
