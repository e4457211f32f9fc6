package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Places this in the top row, filling from the parent's start to trailing's start.
 */
internal class BrowserMenuLandscapeHistoryConstraint(private val trailing: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope): Unit = scope.run {
        start.linkTo(parent.start)
        end.linkTo(trailing.start)
        top.linkTo(parent.top)

        // Without this the width wraps content and is centered between the two links.
        width = Dimension.fillToConstraints
    }
}
