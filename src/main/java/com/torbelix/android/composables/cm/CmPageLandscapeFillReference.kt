package com.torbelix.android.composables.cm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraints for an item aligned horizontally with the given reference, reaching from its bottom
 * down to the parent's bottom.
 */
class CmPageLandscapeFillReference(private val reference: ConstrainedLayoutReference): Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(reference.start)
            end.linkTo(reference.end)
            top.linkTo(reference.bottom)
            // No width or height is set, so both wrap content and the item is centered within the
            // reference's horizontal span below it.
            bottom.linkTo(parent.bottom)
        }
    }
}
