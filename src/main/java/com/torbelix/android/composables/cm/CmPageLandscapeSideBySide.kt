package com.torbelix.android.composables.cm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

import com.torbelix.android.composables.utils.ConstraintHelper

/**
 * Constraints for an item placed beside the given reference: it reaches from the parent's start to
 * the reference's start and from the parent's top down to the reference's bottom.
 */
class CmPageLandscapeSideBySide(private val reference: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
         scope.apply {
            start.linkTo(parent.start)
            // The end meets the reference's start, which puts this item on the reference's start
            // side.
            end.linkTo(reference.start)
            top.linkTo(parent.top)
            // The bottom lines up with the reference's bottom, while the top stays at the parent's
            // top.
            bottom.linkTo(reference.bottom)
            ConstraintHelper.applyDimensions(Dimension.Companion, this)
        }
    }
}
