package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BowserMenuLandscapeConstraint1_10_1(private val anchorB: ConstrainedLayoutReference, private val anchorC: ConstrainedLayoutReference,
                                                   private val anchorD: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope): Unit = scope.run {
        start.linkTo(parent.start)
        end.linkTo(anchorB.start)
        // Height stays wrap-content, so linking top and bottom centers this vertically between
        // anchorC's bottom and anchorD's top without stretching it.
        top.linkTo(anchorC.bottom)
        bottom.linkTo(anchorD.top)

        width = Dimension.fillToConstraints
    }
}
