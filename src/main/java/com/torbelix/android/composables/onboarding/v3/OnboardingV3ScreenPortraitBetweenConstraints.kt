/*
 * A constraint block that centres an element horizontally and places it vertically between
 * aboveRef's bottom edge and belowRef's bottom edge.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class OnboardingV3ScreenPortraitBetweenConstraints(
    private val aboveRef: ConstrainedLayoutReference,
    private val belowRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(aboveRef.bottom)
        // The anchor is belowRef's bottom, not its top, so the vertical span reaches down past
        // belowRef's full height.
        bottom.linkTo(belowRef.bottom)
    }
}
