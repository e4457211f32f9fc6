/*
 * Returns a constraint block that spans an element from the parent start to endTarget, stacks it
 * under aboveRef, and then hands the scope to NodeUpdater.applyDimension.
 */
package com.torbelix.android.composables.pincode

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.composables.utils.NodeUpdater

internal fun KeyRowConstraint(
    endTarget: ConstrainedLayoutReference,
    aboveRef: ConstrainedLayoutReference,
    belowRef: ConstrainedLayoutReference,
    isLast: Boolean,
): ConstrainScope.() -> Unit {
    return {
        // Horizontal: from parent start up to the next cell
        start.linkTo(parent.start)
        end.linkTo(endTarget.start)

        // Vertical: stack below previous row
        top.linkTo(aboveRef.bottom)
        // The last row closes the vertical chain at the parent bottom. Every other row ends at
        // belowRef's top, and belowRef is ignored when isLast is true.
        bottom.linkTo(if (isLast) parent.bottom else belowRef.top)

        NodeUpdater.applyDimension(Dimension.Companion, this)
    }
}
