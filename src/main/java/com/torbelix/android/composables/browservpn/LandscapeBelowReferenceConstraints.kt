/*
 * A ConstraintLayout constraint block for the landscape layout: invoked on an item's
 * ConstrainScope, it hangs the item from reference's bottom and bounds it horizontally from the
 * parent start to anchor.
 */
package com.torbelix.android.composables.browservpn

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

/**
 * Places the item below [reference], between the parent start and [anchor].
 */
internal class LandscapeBelowReferenceConstraints(
    private val reference: ConstrainedLayoutReference,
    private val anchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(reference.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(anchor)
    }
}
