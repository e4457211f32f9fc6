/*
 * Constraint block that fills the vertical gap between two stacked references, with its top after
 * reference's bottom, its bottom before reference2's top, and full parent width.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class PortraitBetweenConstraint(
    private val reference: ConstrainedLayoutReference,
    private val reference2: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(reference.bottom)
            bottom.linkTo(reference2.top)

            // Height keeps its default, so a shorter element is centred in the gap; for example, a
            // 40-unit element in a 100-unit gap sits 30 units below reference.
            width = Dimension.fillToConstraints
        }
    }
}
