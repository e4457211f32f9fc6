package com.torbelix.android.composables.pincode

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Centers the element horizontally in the parent and links its bottom to the parent's bottom.
 */
internal object PinCodeBottomConstraint : (ConstrainScope) -> Unit {
    /**
     * With no top link, the element rests against the parent's bottom edge.
     */
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
    }
}
