/*
 * Centers a composable in its parent by linking all four edges to the matching parent edges with
 * zero margins.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class InfectedFilesEmptyMessageConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, margin = 0.dp)
        scope.bottom.linkTo(scope.parent.bottom, margin = 0.dp)
        scope.start.linkTo(scope.parent.start, margin = 0.dp)
        scope.end.linkTo(scope.parent.end, margin = 0.dp)
    }
    /**
     * One shared instance is enough because the class keeps no state.
     */
    internal companion object {
        val Instance = InfectedFilesEmptyMessageConstraint()
    }
}
