/*
 * Returns a constraint block that starts an element at startRef's end and keeps it within rowRef's
 * top and bottom. Its end goes to anchor when linkToAnchor is true, otherwise to the parent end.
 */
package com.torbelix.android.composables.pincode

import com.torbelix.android.composables.utils.NodeUpdater
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal fun PinDotEndConstraint(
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
