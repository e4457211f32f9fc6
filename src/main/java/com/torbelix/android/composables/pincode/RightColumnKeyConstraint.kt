/*
 * Gives a ConstraintLayout block for a wrap-content element placed right of leftRef and vertically
 * centred on centerRef; linkToAnchor chooses where its end stops.
 */
package com.torbelix.android.composables.pincode

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/** Constraints for a keypad element in the right column; its end goes to the anchor or to the parent. */
internal class RightColumnKeyConstraint(val leftRef: ConstrainedLayoutReference, val centerRef: ConstrainedLayoutReference, val anchor: ConstraintLayoutBaseScope.VerticalAnchor, val linkToAnchor: Boolean): (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = scope.run  {
        end.apply {
            // When true, anchor is the right boundary, so the element centres between leftRef and
            // that anchor rather than the parent's end.
            if (linkToAnchor) {
                linkTo(anchor)
            } else {
                linkTo(parent.end)
            }
        }
        this.start.linkTo(leftRef.end)
        this.top.linkTo(centerRef.top)
        this.bottom.linkTo(centerRef.bottom)
        width = Dimension.wrapContent
        height = Dimension.wrapContent
    }
}
