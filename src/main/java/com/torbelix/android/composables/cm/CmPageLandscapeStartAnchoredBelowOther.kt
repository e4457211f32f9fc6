package com.torbelix.android.composables.cm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

import com.torbelix.android.composables.utils.ConstraintHelper

/**
 * Constraints for an item between the given start anchor and the parent's end, reaching from the
 * bottom of the given reference down to the parent's bottom.
 */
class CmPageLandscapeStartAnchoredBelowOther(
    private val topReference: ConstrainedLayoutReference,
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : Function1<ConstrainScope, Unit> {
    /**
     * Takes the top reference before the start anchor, the reverse of
     * CmPageLandscapeStartAnchoredBetween.
     */
    override fun invoke(scope: ConstrainScope) {
       scope.apply {
            start.linkTo(startAnchor)
            end.linkTo(parent.end)
            top.linkTo(topReference.bottom)
            // Together with the top link, this bounds the item between the reference's bottom and
            // the parent's bottom.
            bottom.linkTo(parent.bottom)
            ConstraintHelper.applyDimensions(Dimension.Companion, this)
        }
    }
}
