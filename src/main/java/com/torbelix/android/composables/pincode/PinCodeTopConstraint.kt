package com.torbelix.android.composables.pincode

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Centers the element horizontally in the parent and places it between [anchor]'s bottom and the parent's bottom.
 * @param anchor the [ConstrainedLayoutReference] whose bottom the top is linked to
 */
internal class PinCodeTopConstraint(
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Linking the top to the anchor's bottom and the bottom to the parent's bottom centers the
     * element vertically in the gap between them.
     */
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(anchor.bottom)
        bottom.linkTo(parent.bottom)
    }
}
