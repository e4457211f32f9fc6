/*
 * A constraint block that places an element between aboveRef's bottom and belowRef's top, centred
 * vertically in that gap at its own height.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class OnboardingV3ScreenPortraitTwoRefConstraints(
    private val aboveRef: ConstrainedLayoutReference,
    private val belowRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(aboveRef.bottom)
        bottom.linkTo(belowRef.top)
        // Only the width fills its constraints, spanning the parent's full width, while the height
        // stays at its wrapped size.
        width = Dimension.fillToConstraints
    }
}
