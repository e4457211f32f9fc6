/*
 * Spans an element horizontally between the parent's edges and vertically from the bottom of above
 * to the top of below.
 */
package com.torbelix.android.composables.onboarding.v4

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class OnboardingV4ScreenPortraitFillBetweenConstraints(
	private val above : ConstrainedLayoutReference,
	private val below : ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

	override fun invoke(scope: ConstrainScope) {
		with(scope) {
			start.linkTo(parent.start)
			end.linkTo(parent.end)
			top.linkTo(above.bottom)
			bottom.linkTo(below.top)
			// With fillToConstraints, the height is the gap between the two references. The width
			// is not set, so the element stays horizontally centered at its own width.
			height = Dimension.fillToConstraints
		}
	}
}
