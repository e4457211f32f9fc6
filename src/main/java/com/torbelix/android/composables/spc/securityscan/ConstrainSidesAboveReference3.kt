package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * No top link, so the bottom edge rests on the reference's top and the element extends upward.
 */
internal class ConstrainSidesAboveReference3(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(reference.top)
        }
    }
}
