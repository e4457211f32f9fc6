/*
 * Returns a constraint block with the same links as PinDotEndConstraint: start after startRef,
 * rowRef's vertical bounds, and end at anchor if linkToAnchor is set, else at the parent end. It
 * then calls NodeUpdater.applyDimension.
 */
package com.torbelix.android.composables.pincode

import com.torbelix.android.composables.utils.NodeUpdater
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal fun PinDotStartConstraint(
    startRef: ConstrainedLayoutReference,
    rowRef: ConstrainedLayoutReference,
    anchor: ConstraintLayoutBaseScope.VerticalAnchor,
    linkToAnchor: Boolean,
): ConstrainScope.() -> Unit =
    {
        if (linkToAnchor) end.linkTo(anchor)
        else end.linkTo(parent.end)
        start.linkTo(startRef.end)
        top.linkTo(rowRef.top)
        bottom.linkTo(rowRef.bottom)
        NodeUpdater.applyDimension(Dimension.Companion, this)
    }
