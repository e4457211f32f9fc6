/*
 * Constraint block that stores a target reference and links the element's sides to it.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Pinned to all four edges of the target
private class SecurityScannerLandscapeInnerPulseConstraints(
    private val target: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        // Width and height stay at content size, so paired links center the element over the
        // target.
        top.linkTo(target.top)
        bottom.linkTo(target.bottom)
        start.linkTo(target.start)
        end.linkTo(target.end)
    }
}
