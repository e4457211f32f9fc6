package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BrowserMenuLandscapePinToHomeConstraint(private val leading: ConstrainedLayoutReference,
                                                       private val aligned: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope): Unit = scope.run {
        start.linkTo(leading.end)
        // The end links to the parent rather than an anchor, so width stretches from leading's end
        // to the parent's end.
        end.linkTo(parent.end)
        top.linkTo(aligned.top)
        bottom.linkTo(aligned.bottom)

        width = Dimension.fillToConstraints
    }
}
