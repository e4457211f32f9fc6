/*
 * Anchors a button to the parent's bottom edge and links its start and end to the parent's sides,
 * then hands the scope and Dimension.Companion to ConstraintHelper.applyDimension.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.composables.utils.ConstraintHelper

internal class StartBrowsingButtonConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        ConstraintHelper.applyDimension(Dimension.Companion, scope)
    }
    internal companion object {
        val Instance = StartBrowsingButtonConstraint()
    }
}
