/*
 * Stretches a composable from the parent's top down to the top of one of two references, chosen by
 * a lambda.
 */
package com.torbelix.android.composables.upsell

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class CarouselBodyConstraints(
	private val condition: () -> Boolean,
	private val ifTrue: ConstrainedLayoutReference,
	private val ifFalse: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
	override fun invoke(scope: ConstrainScope) {
		with(scope) {
			start.linkTo(parent.start)
			end.linkTo(parent.end)
			top.linkTo(parent.top)
			// The condition is called on every invoke, so the bottom anchor follows its current
			// result.
			if (condition()) {
				bottom.linkTo(ifTrue.top)
			} else {
				bottom.linkTo(ifFalse.top)
			}
			// The height fills the gap between the top and bottom links.
			height = Dimension.fillToConstraints
		}
	}
}
