/*
 * Constraint block that pins an element to the parent's bottom edge and links start and end to the
 * parent's sides.
 */
package com.torbelix.android.composables.upsell

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainBottomToParent : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
