/*
 * Constraint block that places an element at full width directly under the reference, with no
 * bottom link.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class PortraitFollowingConstraint(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(reference.bottom)

            // This block differs from PortraitBelowConstraint only in setting the width here
            // instead of delegating sizing.
            width = Dimension.fillToConstraints
        }
    }
}
