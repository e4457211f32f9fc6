/*
 * Places an element over the target reference by linking each of its four edges to the target's
 * matching edge, and leaves the width and height at the element's own size.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class SecurityScannerLandscapeMiddlePulseConstraints(
    private val target: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Linking both edge pairs to target centers this element over it.
     */
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        // With both edges of an axis linked, the default bias of 0.5 splits any size difference
        // evenly, so a larger element overhangs target equally on each side.
        top.linkTo(target.top)
        bottom.linkTo(target.bottom)
        start.linkTo(target.start)
        end.linkTo(target.end)
    }
}
