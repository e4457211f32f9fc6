package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BrowserMenuLandscapeSecureTabConstraint(private val leading: ConstrainedLayoutReference,
                                                       private val trailing: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope): Unit = scope.run {
        start.linkTo(leading.end)
        end.linkTo(trailing.start)
        // Both vertical edges link to leading, so this centers on leading's row. Horizontally it
        // fills from leading's end to trailing's start.
        top.linkTo(leading.top)
        bottom.linkTo(leading.bottom)

        width = Dimension.fillToConstraints
    }
}
