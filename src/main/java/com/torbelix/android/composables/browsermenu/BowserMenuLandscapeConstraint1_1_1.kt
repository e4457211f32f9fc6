package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Places this in the top row, filling from the parent's start to anchorB's start.
 */
internal class BowserMenuLandscapeConstraint1_1_1(private val anchorB: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope): Unit = scope.run {
        start.linkTo(parent.start)
        end.linkTo(anchorB.start)
        top.linkTo(parent.top)

        // Without this the width wraps content and is centered between the two links.
        width = Dimension.fillToConstraints
    }
}
