package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BrowserMenuLandscapeFindConstraint(private val leading: ConstrainedLayoutReference,
                                                  private val trailing: ConstrainedLayoutReference,
                                                  private val aligned: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope): Unit = scope.run {
        start.linkTo(leading.end)
        end.linkTo(trailing.start)
        // Row alignment follows aligned: top and bottom both link to its edges, so this centers
        // vertically on aligned.
        top.linkTo(aligned.top)
        bottom.linkTo(aligned.bottom)

        // Width spans exactly from leading's end to trailing's start.
        width = Dimension.fillToConstraints
    }
}
