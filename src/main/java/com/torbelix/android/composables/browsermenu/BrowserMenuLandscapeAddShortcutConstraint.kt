/*
 * Places a menu item in a ConstraintLayout horizontally between two references and vertically
 * level with the leading one.
 */
package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BrowserMenuLandscapeAddShortcutConstraint(
    private val leading: ConstrainedLayoutReference,
    private val trailing: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        val start  = constrainScope.start
        val end    = constrainScope.end
        val top    = constrainScope.top
        val bottom = constrainScope.bottom

        start.linkTo(leading.end)
        end.linkTo(trailing.start)
        top.linkTo(leading.top)
        bottom.linkTo(leading.bottom)
        // Width fills the gap between the leading end and the trailing start; without it the item
        // keeps its own width and is centered in that gap.
        constrainScope.width = Dimension.fillToConstraints
    }
}
