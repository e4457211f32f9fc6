package com.torbelix.android.composables.browservpn

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Pins the item to the top of the parent, spanning its full width.
 */
internal class LandscapeFillParentConstraints private constructor() : (ConstrainScope) -> Unit {

    /**
     * Holds no state, so one shared instance serves every use, and the private constructor makes
     * callers use it.
     */
    companion object {
        val instance: LandscapeFillParentConstraints = LandscapeFillParentConstraints()
    }

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
