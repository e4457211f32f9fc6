/*
 * Lays out an element in the space from startAnchor's end to the parent's end, directly under
 * topAnchor.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class SecurityScannerLandscapeLocationConstraints(
    private val startAnchor: ConstrainedLayoutReference,
    private val topAnchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        start.linkTo(startAnchor.end)
        end.linkTo(parent.end)
        top.linkTo(topAnchor.bottom)
        // With fillToConstraints the height is resolved from the vertical links rather than
        // measured content.
        height = Dimension.fillToConstraints
    }
}
