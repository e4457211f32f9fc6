package com.torbelix.android.composables.pincode

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal fun RowBoundsConstraint(
    rowRef: ConstrainedLayoutReference,
    startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    isFirst: Boolean,
): ConstrainScope.() -> Unit {
    return {
        // The first bound has no top link, so only rowRef's top holds it. The other is held
        // between rowRef and the parent bottom.
        if (isFirst) {
            // Above rowRef, from the anchor to the parent end
            bottom.linkTo(rowRef.top)
            start.linkTo(startAnchor)
            end.linkTo(parent.end)
        } else {
            // Below rowRef, down to the parent bottom
            top.linkTo(rowRef.bottom)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
