package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BowserMenuLandscapeConstraint1_16_1(private val anchorB: ConstrainedLayoutReference,
                                                   private val anchorC: ConstrainedLayoutReference,
                                                   private val anchorD: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope): Unit = scope.run {
        start.linkTo(anchorB.end)
        end.linkTo(anchorC.start)
        // Row alignment follows anchorD: top and bottom both link to its edges, so this centers
        // vertically on anchorD.
        top.linkTo(anchorD.top)
        bottom.linkTo(anchorD.bottom)

        // Width spans exactly from anchorB's end to anchorC's start.
        width = Dimension.fillToConstraints
    }
}
