/*
 * Returns a constraint block that places a cell between anchorRef's end and nextRef's start and
 * gives it anchorRef's vertical bounds, then passes the scope to NodeUpdater.applyDimension once
 * all four links are set.
 */
package com.torbelix.android.composables.pincode

import com.torbelix.android.composables.utils.NodeUpdater
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal fun KeyCellConstraint(
    anchorRef: ConstrainedLayoutReference,
    nextRef: ConstrainedLayoutReference,
): ConstrainScope.() -> Unit =
    {
        start.linkTo(anchorRef.end)
        end.linkTo(nextRef.start)
        top.linkTo(anchorRef.top)
        bottom.linkTo(anchorRef.bottom)
        NodeUpdater.applyDimension(Dimension.Companion, this)
    }
