/*
 * Fills the region from the parent's start edge to the start of the next reference. Vertically it
 * runs from below the above reference to the bottom limit chosen by hasBelow.
 */
package com.torbelix.android.composables.onboarding.v4

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class OnboardingV4ScreenLandscapeFillBeforeNextConstraints(
	private val next: ConstrainedLayoutReference,
	private val above: ConstrainedLayoutReference,
	private val below: ConstrainedLayoutReference,
	private val hasBelow: Boolean,
) : (ConstrainScope) -> Unit {

	override fun invoke(scope: ConstrainScope) {
		with(scope) {
			start.linkTo(parent.start)
			end.linkTo(next.start)
			top.linkTo(above.bottom)
			// When hasBelow is false, below is still passed in but not used, and the element's
			// bottom is tied to the parent's bottom instead.
			if (hasBelow) bottom.linkTo(below.top)
			else bottom.linkTo(parent.bottom)
			height = Dimension.fillToConstraints
		}
	}
}
