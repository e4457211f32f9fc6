/*
 * Constrains a child to span the parent's full width, directly below a given reference.
 */
package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BrowserMenuLandscapeTopConstraint(
    private val aboveReference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // Only the top edge is linked, so the height comes from content and nothing holds the
        // bottom.
        scope.top.linkTo(aboveReference.bottom)
        scope.width = Dimension.fillToConstraints
    }
}
