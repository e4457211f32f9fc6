/*
 * Acts as a ConstrainScope lambda, so an instance can be handed to constrainAs to place an element
 * below one reference and between a vertical anchor and another reference's start.
 */
package com.torbelix.android.composables.upsell.upsellv6

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class UpsellV6SecondScreenConstraint(
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val endReference: ConstrainedLayoutReference,
    private val topReference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = scope.applyTo()

    private fun ConstrainScope.applyTo() {
        start.linkTo(startAnchor)
        end.linkTo(endReference.start)
        top.linkTo(topReference.bottom)
        // The width follows the start and end links above, so both links must stay set for it to
        // resolve.
        width = Dimension.fillToConstraints
    }
}
