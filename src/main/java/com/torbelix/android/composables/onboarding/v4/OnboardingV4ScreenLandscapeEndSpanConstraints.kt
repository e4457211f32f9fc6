/*
 * Anchors an element to the parent's end edge and stretches it vertically, from the top of one
 * reference down to the bottom of another.
 */
package com.torbelix.android.composables.onboarding.v4

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class OnboardingV4ScreenLandscapeEndSpanConstraints(
	private val above : ConstrainedLayoutReference,
	private val below : ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

	override fun invoke(scope: ConstrainScope) {
		with(scope) {
			end.linkTo(parent.end)
			top.linkTo(above.top)
			bottom.linkTo(below.bottom)
			// With fillToConstraints, the height spans from above.top to below.bottom; without it
			// the element would keep its measured height.
			height = Dimension.fillToConstraints
		}
	}
}
