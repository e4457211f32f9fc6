/*
 * Spans the parent's full width and places the element vertically between two references: its top
 * meets aboveRef's bottom and its bottom meets belowRef's top.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BoxConstraint(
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
