/*
 * Anchors an app bar to the parent's top edge and both sides with zero margins; its height is left
 * unconstrained.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class InfectedFilesEmptyAppBarConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, margin = 0.dp)
        scope.end.linkTo(scope.parent.end, margin = 0.dp)
        scope.top.linkTo(scope.parent.top, margin = 0.dp)
        // fillToConstraints makes the width span exactly from the start link to the end link.
        scope.width = Dimension.fillToConstraints
    }
    internal companion object {
        val Instance = InfectedFilesEmptyAppBarConstraint()
    }
}
