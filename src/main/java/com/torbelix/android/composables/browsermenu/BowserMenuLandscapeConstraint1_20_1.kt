package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BowserMenuLandscapeConstraint1_20_1(private val anchorB: ConstrainedLayoutReference,
                                                   private val anchorC: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope): Unit = scope.run {
        start.linkTo(anchorB.end)
        // The end links to the parent rather than an anchor, so width stretches from anchorB's end
        // to the parent's end.
        end.linkTo(parent.end)
        top.linkTo(anchorC.top)
        bottom.linkTo(anchorC.bottom)

        width = Dimension.fillToConstraints
    }
}
