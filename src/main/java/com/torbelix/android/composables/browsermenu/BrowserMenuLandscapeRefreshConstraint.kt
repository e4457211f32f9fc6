package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BrowserMenuLandscapeRefreshConstraint(private val leading: ConstrainedLayoutReference,
                                                     private val trailing: ConstrainedLayoutReference,
                                                     private val aligned: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope): Unit = scope.run {
        start.linkTo(leading.end)
        end.linkTo(trailing.start)
        // Vertical placement comes from aligned, not the horizontal neighbours: both edges link to
        // aligned, so this centers on aligned's row.
        top.linkTo(aligned.top)
        bottom.linkTo(aligned.bottom)

        // Fills the gap between leading's end and trailing's start.
        width = Dimension.fillToConstraints
    }
}
