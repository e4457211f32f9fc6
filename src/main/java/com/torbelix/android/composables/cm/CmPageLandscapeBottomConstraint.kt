package com.torbelix.android.composables.cm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

import com.torbelix.android.composables.utils.ConstraintHelper

/**
 * Constraints for an item spanning the parent's width and anchored to the parent's bottom.
 */
object CmPageLandscapeBottomConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Only the bottom is linked vertically, so the item rests on the parent's bottom and
            // its own height decides where its top lands.
            bottom.linkTo(parent.bottom)
            ConstraintHelper.applyDimensions(Dimension.Companion, this)
        }
    }
}
