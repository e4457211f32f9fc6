/*
 * A constraint block for the portrait layout that stacks the item directly under reference, with
 * its start and end tied to the parent's edges.
 */
package com.torbelix.android.composables.browservpn

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Places the item below [reference], spanning the parent width.
 */
internal class PortraitBelowReferenceConstraints(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(reference.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
