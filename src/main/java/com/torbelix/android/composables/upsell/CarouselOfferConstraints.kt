/*
 * Stretches a composable across the parent's width and from its top down to the anchor's top edge.
 */
package com.torbelix.android.composables.upsell

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CarouselOfferConstraints(
	private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
	override fun invoke(scope: ConstrainScope) {
		with(scope) {
			start.linkTo(parent.start)
			end.linkTo(parent.end)
			top.linkTo(parent.top)
			bottom.linkTo(anchor.top)
			// fillToConstraints makes the height equal the gap between the top and bottom links,
			// not the content's own height.
			height = Dimension.fillToConstraints
		}
	}
}
