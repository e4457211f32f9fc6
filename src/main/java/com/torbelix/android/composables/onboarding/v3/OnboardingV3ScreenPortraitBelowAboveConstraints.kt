/*
 * A constraint block that centres an element horizontally in the parent and centres it vertically,
 * at its own size, between aboveRef's bottom edge and the parent's bottom.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class OnboardingV3ScreenPortraitBelowAboveConstraints(
    private val aboveRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(aboveRef.bottom)
        bottom.linkTo(parent.bottom)
    }
}
