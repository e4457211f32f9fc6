/*
 * Constraint block that pins an element to the parent's top-end corner; the IconButtonContent
 * class uses it for its close button.
 */
package com.torbelix.android.composables.upsell

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainTopEndToParent : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
    }
}
