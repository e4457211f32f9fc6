/*
 * Places a menu item between a leading and a trailing reference, with its top and bottom taken
 * from a third aligned reference.
 */
package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BrowserMenuLandscapeNukeConstraint(
    private val leading: ConstrainedLayoutReference,
    private val trailing: ConstrainedLayoutReference,
    private val aligned: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        val start  = constrainScope.start
        val end    = constrainScope.end
        val top    = constrainScope.top
        val bottom = constrainScope.bottom

        start.linkTo(leading.end)
        end.linkTo(trailing.start)
        // The vertical bounds come from the aligned reference rather than the leading one, so the
        // item keeps the same height span as that element.
        top.linkTo(aligned.top)
        bottom.linkTo(aligned.bottom)
        // Width fills the horizontal gap between the two references.
        constrainScope.width = Dimension.fillToConstraints
    }
}
