/*
 * Supplies one shared no-argument callback whose call does nothing, so callers can reuse the
 * companion instance.
 */
package com.torbelix.android.composables.onboarding.v4

internal class OnboardingV4RegularPagePreviewStartBrowsingNoOp : () -> Unit {

	override fun invoke() {
		// Does nothing.
	}

	companion object {

		/** Singleton instance.
		 */
		val instance = OnboardingV4RegularPagePreviewStartBrowsingNoOp()
	}
}
