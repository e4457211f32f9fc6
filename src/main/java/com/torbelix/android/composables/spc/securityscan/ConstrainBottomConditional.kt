/*
 * Centers an element horizontally and pins its bottom either to the parent's bottom or to a
 * reference's top, chosen once at construction.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainBottomConditional(
    private val reference: ConstrainedLayoutReference,
    private val toParentBottom: Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // When toParentBottom is true the reference goes unused, and no top link is set.
            bottom.linkTo(if (toParentBottom) parent.bottom else reference.top)
        }
    }
}
