/*
 * Bottom-aligns an element and stretches it across the parent's full width, through one shared
 * stateless constraint block.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class ConstrainFillWidth : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            // fillToConstraints sizes the width to span between the start and end links above, so
            // those links are required.
            width = Dimension.fillToConstraints
        }
    }

    companion object {
        val instance = ConstrainFillWidth()
    }
}
