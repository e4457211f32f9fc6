/*
 * A constraint block that makes an element cover its parent exactly, with each edge linked to the
 * matching parent edge.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object OnboardingV3ScreenPortraitFillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        // Without fillToConstraints on both axes, the element would keep its wrapped size and only
        // be centred.
        width = Dimension.fillToConstraints
        height = Dimension.fillToConstraints
    }
}
