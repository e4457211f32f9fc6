package com.torbelix.android.composables.cm

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Top End
 *
 * Anchors the element to the parent's top end corner.
 */
object CmPagePortraitTopEndConstraint: (ConstrainScope) -> Unit {
    /**
     * Only top and end are linked; size stays default.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
    }
}
