/*
 * Places an element at the parent's start edge, between the parent's top and the top of below. It
 * keeps its measured height and is centered in that band.
 */
package com.torbelix.android.composables.onboarding.v4

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class OnboardingV4ScreenLandscapeTopStartAboveConstraints(
	private val below : ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

	override fun invoke(scope: ConstrainScope) {
		with(scope) {
			start.linkTo(parent.start)
			top.linkTo(parent.top)
			bottom.linkTo(below.top)
		}
	}
}
