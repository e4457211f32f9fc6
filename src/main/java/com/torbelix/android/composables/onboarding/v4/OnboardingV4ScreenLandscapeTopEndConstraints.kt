/*
 * Pins an element to its parent's top-end corner. The companion keeps one shared instance, so
 * callers can reuse this constraint block.
 */
package com.torbelix.android.composables.onboarding.v4

import androidx.constraintlayout.compose.ConstrainScope

internal class OnboardingV4ScreenLandscapeTopEndConstraints : (ConstrainScope) -> Unit {

	override fun invoke(scope: ConstrainScope) {
		with(scope) {
			top.linkTo(parent.top)
			end.linkTo(parent.end)
		}
	}

	companion object {
		/** Singleton instance.
		 */
		val instance = OnboardingV4ScreenLandscapeTopEndConstraints()
	}
}
