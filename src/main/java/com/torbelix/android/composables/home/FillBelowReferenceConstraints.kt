/*
 * Places an element below a reference, aligned with the reference's start and stretched to the
 * parent's end.
 */
package com.torbelix.android.composables.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class FillBelowReferenceConstraints(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(reference.start)
            end.linkTo(parent.end)
            // Vertically it sits between the reference's bottom and the parent's bottom; height
            // keeps its default.
            top.linkTo(reference.bottom)
            bottom.linkTo(parent.bottom)

            width = Dimension.fillToConstraints
        }
    }
}
