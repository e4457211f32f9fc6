/*
 * Spans the parent's width and places the progress text between the bottom of aboveRef and the
 * parent's bottom edge, which closes the vertical sequence at the foot of the layout.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ProgressTextConstraint(private val aboveRef: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(aboveRef.bottom)
            bottom.linkTo(parent.bottom)
        }
    }
}
