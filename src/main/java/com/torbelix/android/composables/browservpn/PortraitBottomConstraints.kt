/*
 * A portrait constraint block that bounds the item vertically between reference's bottom and a
 * horizontal anchor, and horizontally by the parent's start and end.
 */
package com.torbelix.android.composables.browservpn

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

/**
 * Fills the space between [reference] and [anchor], spanning the parent width.
 */
internal class PortraitBottomConstraints(
    private val reference: ConstrainedLayoutReference,
    private val anchor: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(reference.bottom)
        // No height is set here, so the item keeps its default size within that band.
        scope.bottom.linkTo(anchor)
    }
}
