/*
 * Pins an element to its parent's top-end corner. Callers share one constraint block through the
 * companion instance.
 */
package com.torbelix.android.composables.onboarding.v4

import androidx.constraintlayout.compose.ConstrainScope

internal class OnboardingV4ScreenPortraitTopEndConstraints : (ConstrainScope) -> Unit {

	override fun invoke(scope: ConstrainScope) {
		with(scope) {
			top.linkTo(parent.top)
			end.linkTo(parent.end)
		}
	}

	companion object {
		/** Singleton instance.
		 */
		val instance = OnboardingV4ScreenPortraitTopEndConstraints()
	}
}
