/*
 * Pins a constrained element to its parent's start, end and bottom edges.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object FillWidthConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.run {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
        // fillToConstraints makes the width match the span between the linked start and end edges.
        width = Dimension.fillToConstraints
    }
}
