/*
 * Packs a ConstraintLayout constraint block into a class that keeps the anchor reference and
 * applies it to each scope passed in.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Centered horizontally in the parent below the anchor, at half the width
private class SecurityScannerLandscapeCompleteProtectionConstraints(
    private val topAnchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(topAnchor.bottom)
        // Percent widths are a share of the parent, e.g. 0.5f of a 360dp parent gives 180dp.
        width = Dimension.percent(0.5f)
    }
}
