/*
 * Supplies one shared no-argument callback whose call has no effect, held by the companion
 * instance.
 */
package com.torbelix.android.composables.onboarding.v4

internal class OnboardingV4RegularPagePreviewSkipNoOp : () -> Unit {

	override fun invoke() {
		// Does nothing.
	}

	companion object {

		/** Singleton instance.
		 */
		val instance = OnboardingV4RegularPagePreviewSkipNoOp()
	}
}
