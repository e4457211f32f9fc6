/*
 * A file-private () -> Unit singleton whose invoke does nothing.
 */
package com.torbelix.android.composables.onboarding.v3

private object OnboardingV3ScreenLandscapePreviewSkipNoOp : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
