package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Places the item to the right of leftReference, stretched to the parent's end
// and vertically aligned with verticalReference.
internal class BrowserMenuPortraitConstrainBetween(
    private val leftReference: ConstrainedLayoutReference,
    private val verticalReference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with (scope) {
            start.linkTo(leftReference.end)
            end.linkTo(parent.end)
            // Linking both edges to one reference centers the item vertically on it, keeping its
            // own height.
            top.linkTo(verticalReference.top)
            bottom.linkTo(verticalReference.bottom)
            // Width fills the gap from leftReference's end to the parent's end.
            width = Dimension.fillToConstraints
        }
    }
}
