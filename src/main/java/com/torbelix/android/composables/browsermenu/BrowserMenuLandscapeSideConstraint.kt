/*
 * Constrains a child from a start reference's end to the parent's end, aligned vertically with a
 * row reference.
 */
package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BrowserMenuLandscapeSideConstraint(
    private val startReference: ConstrainedLayoutReference,
    private val rowReference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(startReference.end)
        // The end edge links to the parent rather than another reference, so the child stretches
        // to the layout's end.
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(rowReference.top)
        scope.bottom.linkTo(rowReference.bottom)
        scope.width = Dimension.fillToConstraints
    }
}
