/*
 * An internal constraint block that centres an element horizontally at its own width and stretches
 * it to fill the gap between aboveRef's bottom and belowRef's top.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class OnboardingV3ScreenPortraitFillHeightConstraints(
    private val aboveRef: ConstrainedLayoutReference,
    private val belowRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(aboveRef.bottom)
        bottom.linkTo(belowRef.top)
        // The height equals the gap. For example, aboveRef ending at 120dp and belowRef starting
        // at 500dp give 380dp.
        height = Dimension.fillToConstraints
    }
}
