/*
 * Centers an element horizontally in the parent and vertically between the bottom of above and the
 * top of below. It keeps its measured size because no dimension is set.
 */
package com.torbelix.android.composables.onboarding.v4

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class OnboardingV4ScreenPortraitBetweenConstraints(
	private val above : ConstrainedLayoutReference,
	private val below : ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

	override fun invoke(scope: ConstrainScope) {
		with(scope) {
			start.linkTo(parent.start)
			end.linkTo(parent.end)
			top.linkTo(above.bottom)
			bottom.linkTo(below.top)
		}
	}
}
