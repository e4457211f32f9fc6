/*
 * Constrains the issues element to the parent's full width and vertically between two references,
 * so it sits below aboveRef's bottom edge and above belowRef's top edge.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class IssuesConstraint(
    private val aboveRef: ConstrainedLayoutReference,
    private val belowRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(aboveRef.bottom)
            bottom.linkTo(belowRef.top)
        }
    }
}
