/*
 * Places an element to the right of startAnchor and below topAnchor, with its end tied to the
 * parent's end.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class SecurityScannerLandscapeIpAddressConstraints(
    private val startAnchor: ConstrainedLayoutReference,
    private val topAnchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        start.linkTo(startAnchor.end)
        end.linkTo(parent.end)
        top.linkTo(topAnchor.bottom)
        // fillToConstraints makes the height follow the vertical constraints instead of the
        // content.
        height = Dimension.fillToConstraints
    }
}
