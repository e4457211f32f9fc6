package com.torbelix.android.composables.cm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

import com.torbelix.android.composables.utils.ConstraintHelper

/**
 * Constraints for an item between the given start anchor and the parent's end, reaching from the
 * bottom of one reference down to the top of another.
 */
class CmPageLandscapeStartAnchoredBetween(private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
                                          private val topReference: ConstrainedLayoutReference,
                                          private val bottomReference: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    /**
     * Here the start anchor comes first in the constructor, while the Below variants take the top
     * reference first.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(startAnchor)
            end.linkTo(parent.end)
            // The vertical space is the gap from topReference's bottom to bottomReference's top.
            top.linkTo(topReference.bottom)
            bottom.linkTo(bottomReference.top)
            ConstraintHelper.applyDimensions(Dimension.Companion, this)
        }
    }
}
