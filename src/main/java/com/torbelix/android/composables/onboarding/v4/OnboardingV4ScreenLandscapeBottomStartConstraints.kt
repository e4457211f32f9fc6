/*
 * Pins a Compose ConstraintLayout element to its parent's bottom-start corner. The companion keeps
 * one shared instance of this constraint block, so callers can reuse it.
 */
package com.torbelix.android.composables.onboarding.v4

import androidx.constraintlayout.compose.ConstrainScope

internal class OnboardingV4ScreenLandscapeBottomStartConstraints : (ConstrainScope) -> Unit {

	override fun invoke(scope: ConstrainScope) {
		with(scope) {
			start.linkTo(parent.start)
			bottom.linkTo(parent.bottom)
		}
	}

	companion object {
		/** Singleton instance.
		 */
		val instance = OnboardingV4ScreenLandscapeBottomStartConstraints()
	}
}
