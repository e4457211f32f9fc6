/*
 * Places a menu item after the leading reference, reaching out to the parent's end, with its
 * vertical bounds taken from a separate aligned reference.
 */
package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BrowserMenuLandscapeCloseBrowserConstraint(
    private val leading: ConstrainedLayoutReference,
    private val aligned: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        val top    = constrainScope.top
        val bottom = constrainScope.bottom
        val start  = constrainScope.start
        val end    = constrainScope.end

        start.linkTo(leading.end)
        // There is no trailing reference, so the item runs to the parent's end edge.
        end.linkTo(constrainScope.parent.end)
        top.linkTo(aligned.top)
        bottom.linkTo(aligned.bottom)
        // The item stretches across the whole span instead of keeping its own width.
        constrainScope.width = Dimension.fillToConstraints
    }
}
