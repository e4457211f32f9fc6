/*
 * Constraint block that stretches an element across the parent's width and fills the height from
 * the parent's top down to the reference's top edge.
 */
package com.torbelix.android.composables.upsell

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.composables.utils.NodeUpdater

internal class ConstrainAboveReference(private val reference: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        // Linking the bottom to the reference's top keeps this element entirely above the
        // reference.
        scope.bottom.linkTo(reference.top)
        NodeUpdater.applyDimension(Dimension.Companion, scope)
    }
}
