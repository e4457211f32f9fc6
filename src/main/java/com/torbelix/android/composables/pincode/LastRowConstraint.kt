/*
 * Returns a constraint block whose placement depends on isFirst. In the first case the element
 * hangs above belowRef from startAnchor. Otherwise it sits between aboveRef and nextRef, starting
 * at the parent start.
 */
package com.torbelix.android.composables.pincode

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal fun LastRowConstraint(
    belowRef: ConstrainedLayoutReference,
    aboveRef: ConstrainedLayoutReference,
    nextRef: ConstrainedLayoutReference,
    startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    isFirst: Boolean,
): ConstrainScope.() -> Unit {
    return {
        if (isFirst) {
            // Starts at the anchor and sits above belowRef
            start.linkTo(startAnchor)
            bottom.linkTo(belowRef.top)
        } else {
            // Starts at the parent and sits between aboveRef and nextRef
            start.linkTo(parent.start)
            top.linkTo(aboveRef.bottom)
            bottom.linkTo(nextRef.top)
        }
        end.linkTo(parent.end)
        // fillToConstraints makes the width run exactly from whichever start link was chosen to
        // the parent end.
        width = Dimension.fillToConstraints
    }
}
