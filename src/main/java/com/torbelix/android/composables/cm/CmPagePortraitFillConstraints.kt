package com.torbelix.android.composables.cm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Anchored to all four parent edges. The width fills the parent, and the measured height is placed
 * between the top and bottom edges.
 */
object CmPagePortraitFillConstraints : (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            // only the width fills the constraints; the height stays as measured
            width = Dimension.fillToConstraints
        }
    }
}
