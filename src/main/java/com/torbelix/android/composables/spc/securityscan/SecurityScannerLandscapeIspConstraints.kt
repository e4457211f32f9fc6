/*
 * Puts an element right of startAnchor and below topAnchor, sized by its content.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class SecurityScannerLandscapeIspConstraints(
    private val startAnchor: ConstrainedLayoutReference,
    private val topAnchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        // Start and end links frame a horizontal gap; a content-sized element sits centered in it.
        start.linkTo(startAnchor.end)
        end.linkTo(parent.end)
        top.linkTo(topAnchor.bottom)
    }
}
