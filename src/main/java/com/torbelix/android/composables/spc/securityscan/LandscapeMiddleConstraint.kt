/*
 * Constraint block for the right-hand region between two references: horizontally from a vertical
 * anchor to the parent's end, vertically from the bottom of reference to the top of reference2.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.composables.utils.ConstraintHelper

private class LandscapeMiddleConstraint(
    private val anchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val reference: ConstrainedLayoutReference,
    private val reference2: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            // Linking start to the anchor lets the column boundary move with the anchor alone.
            start.linkTo(anchor)
            end.linkTo(parent.end)
            top.linkTo(reference.bottom)
            bottom.linkTo(reference2.top)

            // Sizing is delegated to ConstraintHelper.applyDimensions with the Dimension companion
            // and this same scope, so this block itself sets only the four edge links.
            ConstraintHelper.applyDimensions(Dimension.Companion, scope)
        }
    }
}
