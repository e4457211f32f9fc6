package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BowserMenuLandscapeConstraint1_14_1(private val anchorB: ConstrainedLayoutReference,
                                                   private val anchorC: ConstrainedLayoutReference,
                                                   private val anchorD: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope): Unit = scope.run {
        start.linkTo(anchorB.end)
        end.linkTo(anchorC.start)
        // Vertical placement comes from anchorD, not the horizontal neighbours: both edges link to
        // anchorD, so this centers on anchorD's row.
        top.linkTo(anchorD.top)
        bottom.linkTo(anchorD.bottom)

        // Fills the gap between anchorB's end and anchorC's start.
        width = Dimension.fillToConstraints
    }
}
