/*
 * Places a ConstraintLayout child horizontally between two references, vertically matching a row
 * reference's top and bottom.
 */
package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BrowserMenuLandscapeCenterConstraint(
    private val startReference: ConstrainedLayoutReference,
    private val endReference: ConstrainedLayoutReference,
    private val rowReference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(startReference.end)
        scope.end.linkTo(endReference.start)
        scope.top.linkTo(rowReference.top)
        scope.bottom.linkTo(rowReference.bottom)
        // Without fillToConstraints the width would wrap its content instead of stretching across
        // the gap between both linked edges.
        scope.width = Dimension.fillToConstraints
    }
}
