package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BowserMenuLandscapeConstraint1_12_1(private val anchorB: ConstrainedLayoutReference,
                                                   private val anchorC: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope): Unit = scope.run {
        start.linkTo(anchorB.end)
        end.linkTo(anchorC.start)
        // Both vertical edges link to anchorB, so this centers on anchorB's row. Horizontally it
        // fills from anchorB's end to anchorC's start.
        top.linkTo(anchorB.top)
        bottom.linkTo(anchorB.bottom)

        width = Dimension.fillToConstraints
    }
}
