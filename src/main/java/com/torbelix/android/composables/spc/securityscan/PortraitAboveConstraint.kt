/*
 * Constraint block that places an element at full width directly above the reference: its bottom
 * is linked to the reference's top, and it has no top link.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class PortraitAboveConstraint(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(reference.top)

            // The width stretches between the parent's start and end links instead of centring at
            // the element's own width.
            width = Dimension.fillToConstraints
        }
    }
}
