/*
 * Supplies reusable constraints that pin a composable to the parent top. Horizontally it spans
 * from either the given vertical anchor or the parent start, across to the parent end. Because it
 * is a (ConstrainScope) -> Unit, an instance can be passed straight to constrainAs.
 */
package com.torbelix.android.composables.pincode

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class PinCodeStartAnchorConstraint(
    private val useStartAnchor: Boolean,
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = scope.run {
        if (useStartAnchor) start.linkTo(startAnchor) else start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(parent.top)
        width = Dimension.fillToConstraints
    }
}
