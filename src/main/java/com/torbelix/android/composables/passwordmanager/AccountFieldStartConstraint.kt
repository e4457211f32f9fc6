/*
 * Constraint block that pins a composable to the top-start corner of its parent in a
 * ConstraintLayout.
 */
package com.torbelix.android.composables.passwordmanager

import androidx.constraintlayout.compose.ConstrainScope

internal object AccountFieldStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
    }
}
