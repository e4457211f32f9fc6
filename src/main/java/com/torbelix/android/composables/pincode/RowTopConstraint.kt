/*
 * Returns a constraint block that hangs an element under aboveRef's bottom and extends it to the
 * parent end. It starts at startAnchor when isFirst is true, otherwise at the parent start, and
 * has no bottom link.
 */
package com.torbelix.android.composables.pincode

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal fun RowTopConstraint(
    aboveRef: ConstrainedLayoutReference,
    startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    isFirst: Boolean,
): ConstrainScope.() -> Unit {
    return {
        if (isFirst) {
            start.linkTo(startAnchor)
        } else {
            start.linkTo(parent.start)
        }
        end.linkTo(parent.end)
        top.linkTo(aboveRef.bottom)
    }
}
