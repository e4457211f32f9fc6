/*
 * Constrains one element of a landscape menu layout: horizontally between leading's end and
 * trailing's start, vertically on aligned's row.
 */
package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BrowserMenuLandscapeShareConstraint(private val leading: ConstrainedLayoutReference,
                                                   private val trailing: ConstrainedLayoutReference,
                                                   private val aligned: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope): Unit = scope.run {
        start.linkTo(leading.end)
        end.linkTo(trailing.start)
        // Both vertical links target aligned, centering this on aligned's row while leading and
        // trailing bound it horizontally.
        top.linkTo(aligned.top)
        bottom.linkTo(aligned.bottom)

        // The width is whatever space remains between leading and trailing, so it grows or shrinks
        // as they move, ignoring the content's own width.
        width = Dimension.fillToConstraints
    }
}
