package com.torbelix.android.composables.browsermenu

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Pins to the parent's top-start corner and fills the width up to the start of endRef
internal class BrowserMenuPortraitHistoryConstraint(val endRef:
                                                    ConstrainedLayoutReference)
    : Function1<ConstrainScope,Unit> {
    /**
     * Only the top is anchored, so the height stays the element's own and the bottom is free.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, 0.dp, 0.dp)
        scope.end.linkTo(endRef.start, 0.dp, 0.dp)
        scope.top.linkTo(scope.parent.top, 0.dp, 0.dp)
        // The width equals the gap from the parent's start to endRef's start, so it never runs
        // past endRef.
        scope.width = Dimension.fillToConstraints
    }
}
