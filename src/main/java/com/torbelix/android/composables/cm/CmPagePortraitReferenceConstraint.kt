package com.torbelix.android.composables.cm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Places the element directly below [reference], aligned with its start and end.
 */
class CmPagePortraitReferenceConstraint(
    private val reference: ConstrainedLayoutReference,
): (ConstrainScope) -> Unit {
    /**
     * Start and end both link to reference, centering the element over its width; size stays
     * default.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(reference.start)
        scope.end.linkTo(reference.end)
        scope.top.linkTo(reference.bottom)
    }
}
