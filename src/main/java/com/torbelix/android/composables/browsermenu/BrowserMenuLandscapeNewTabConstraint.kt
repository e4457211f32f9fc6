package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BrowserMenuLandscapeNewTabConstraint(private val trailing: ConstrainedLayoutReference, private val above: ConstrainedLayoutReference,
                                                    private val below: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope): Unit = scope.run {
        start.linkTo(parent.start)
        end.linkTo(trailing.start)
        // Height stays wrap-content, so linking top and bottom centers this vertically between
        // above's bottom and below's top without stretching it.
        top.linkTo(above.bottom)
        bottom.linkTo(below.top)

        width = Dimension.fillToConstraints
    }
}
