/*
 * Implements a ConstraintLayout constraint block as a function object, usable wherever a
 * (ConstrainScope) -> Unit lambda is expected.
 */
package com.torbelix.android.composables.browsermenu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Places the item below aboveReference, spanning the parent's full width.
internal class BrowserMenuPortraitConstrainBelow (
    private val aboveReference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(aboveReference.bottom)
            // fillToConstraints makes the width follow the start and end links instead of the
            // content's own size.
            width = Dimension.fillToConstraints
        }
    }
}
