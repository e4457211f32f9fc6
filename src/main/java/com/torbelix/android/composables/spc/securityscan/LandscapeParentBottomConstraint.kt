/*
 * Singleton constraint block that spans the parent's width and pins the element's bottom to the
 * parent's bottom, with no top link.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.composables.utils.ConstraintHelper

private object LandscapeParentBottomConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)

            // Width and height come from ConstraintHelper.applyDimensions, the same call the
            // middle and portrait-below blocks make.
            ConstraintHelper.applyDimensions(Dimension.Companion, scope)
        }
    }
}
