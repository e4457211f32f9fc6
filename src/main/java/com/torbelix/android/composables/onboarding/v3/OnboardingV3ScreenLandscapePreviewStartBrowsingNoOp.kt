/*
 * A file-private () -> Unit singleton whose invoke returns without doing anything.
 */
package com.torbelix.android.composables.onboarding.v3

private object OnboardingV3ScreenLandscapePreviewStartBrowsingNoOp : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
