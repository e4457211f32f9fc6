/*
 * Constraint block that spans the parent's width and fills the vertical gap between two
 * references, from the bottom of above to the top of below.
 */
package com.torbelix.android.composables.upsell

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.composables.utils.NodeUpdater

internal class ConstrainBetweenReferences(
        private val above: ConstrainedLayoutReference,
        private val below: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // Top and bottom are tied to different references, so the element's vertical space is the
        // gap between them.
        scope.top.linkTo(above.bottom)
        scope.bottom.linkTo(below.top)
        NodeUpdater.applyDimension(Dimension.Companion, scope)
    }
}
