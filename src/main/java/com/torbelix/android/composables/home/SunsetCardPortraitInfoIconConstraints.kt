package com.torbelix.android.composables.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Aligns the info icon to the parent start, vertically centered on the given reference.
internal class SunsetCardPortraitInfoIconConstraints(
    private val button: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        // With both top and bottom linked, a height difference is split equally above and below.
        constrainAs.top.linkTo(button.top)
        constrainAs.bottom.linkTo(button.bottom)
    }
}
