/*
 * Constraint block keeping two anchor references: the element starts after startAnchor, sits below
 * topAnchor and ends at the parent's end.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class SecurityScannerLandscapeLastScanConstraints(
    private val startAnchor: ConstrainedLayoutReference,
    private val topAnchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        start.linkTo(startAnchor.end)
        end.linkTo(parent.end)
        top.linkTo(topAnchor.bottom)
        // Height is set by the vertical constraints, not the content, through fillToConstraints.
        height = Dimension.fillToConstraints
    }
}
