package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BowserMenuLandscapeConstraint1_18_1(private val anchorB: ConstrainedLayoutReference,
                                                   private val anchorC: ConstrainedLayoutReference,
                                                   private val anchorD: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope): Unit = scope.run {
        start.linkTo(anchorB.end)
        end.linkTo(anchorC.start)
        // Both vertical links target anchorD, centering this on anchorD's row while anchorB and
        // anchorC bound it horizontally.
        top.linkTo(anchorD.top)
        bottom.linkTo(anchorD.bottom)

        // Without fillToConstraints it would wrap and center instead.
        width = Dimension.fillToConstraints
    }
}
