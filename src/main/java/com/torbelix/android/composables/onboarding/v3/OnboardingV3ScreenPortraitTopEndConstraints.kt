/*
 * Pins an element to the parent's top-end corner, keeping its own size.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.constraintlayout.compose.ConstrainScope

private object OnboardingV3ScreenPortraitTopEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top)
        end.linkTo(parent.end)
    }
}
