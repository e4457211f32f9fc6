/*
 * Gives a ConstraintLayout block for one wrap-content element, centred horizontally between the
 * parent's start and rightRef, and vertically between two other references.
 */
package com.torbelix.android.composables.pincode

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Constraints for a keypad element in the left column, between two rows. */
internal class LeftColumnKeyConstraint(val rightRef: ConstrainedLayoutReference, val topRef: ConstrainedLayoutReference, val bottomRef: ConstrainedLayoutReference): (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = scope.run  {
        start.linkTo(parent.start)
        this.end.linkTo(rightRef.start)
        // With top and bottom linked to different rows, the element centres in the gap between
        // topRef and bottomRef.
        this.top.linkTo(topRef.bottom)
        this.bottom.linkTo(bottomRef.top)
        width = Dimension.wrapContent
        height = Dimension.wrapContent
    }
}
