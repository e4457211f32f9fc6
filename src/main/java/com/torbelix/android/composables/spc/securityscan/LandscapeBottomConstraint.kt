/*
 * Constraint block that spans an element across the parent's full width and pins its bottom edge
 * to the top of the given reference, so the element sits directly above it.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class LandscapeBottomConstraint(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(reference.top)

            // With both horizontal edges linked, fillToConstraints stretches the width between
            // them; otherwise the element keeps its own width and is centred.
            width = Dimension.fillToConstraints
        }
    }
}
