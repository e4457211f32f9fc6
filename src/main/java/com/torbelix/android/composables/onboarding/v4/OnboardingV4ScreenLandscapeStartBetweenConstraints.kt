/*
 * Pins an element to the parent's start edge and places it vertically between the bottom of above
 * and the top of below. No height is set, so it keeps its measured size and is centered in that
 * gap.
 */
package com.torbelix.android.composables.onboarding.v4

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class OnboardingV4ScreenLandscapeStartBetweenConstraints(
	private val above : ConstrainedLayoutReference,
	private val below : ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

	override fun invoke(scope: ConstrainScope) {
		with(scope) {
			start.linkTo(parent.start)
			top.linkTo(above.bottom)
			bottom.linkTo(below.top)
		}
	}
}
