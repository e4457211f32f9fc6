/*
 * Gives a ConstraintLayout block that centres a wrap-content element horizontally between leftRef
 * and rightRef.
 */
package com.torbelix.android.composables.pincode

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Constraints for a keypad element placed between two neighbours in the same row. */
internal class MiddleColumnKeyConstraint(val leftRef: ConstrainedLayoutReference, val rightRef: ConstrainedLayoutReference): (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = scope.run  {
        start.linkTo(leftRef.end)
        this.end.linkTo(rightRef.start)
        // Both vertical links come from leftRef, so the element's vertical centre follows that
        // neighbour and rightRef's height has no effect.
        this.top.linkTo(leftRef.top)
        this.bottom.linkTo(leftRef.bottom)
        width = Dimension.wrapContent
        height = Dimension.wrapContent
    }
}
