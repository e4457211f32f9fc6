/*
 * Supplies a constraint block that fills the region between the parent's top and the top of a
 * given reference, across the parent's full width.
 */
package com.torbelix.android.composables.cm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class CmPagePortraitTopConstraints(
    private val aboveReference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(aboveReference.top)
            width = Dimension.fillToConstraints
            // With no margins, a reference whose top is 600 px below the parent top gives a 600 px
            // tall child.
            height = Dimension.fillToConstraints
        }
    }
}
