/*
 * Places an element right after a reference, stretched to the parent's end and pinned to the
 * parent's top.
 */
package com.torbelix.android.composables.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class FillAfterReferenceConstraints(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(reference.end)
            end.linkTo(parent.end)
            top.linkTo(parent.top)

            // Width becomes the gap between the reference's end and the parent's end, e.g. 100 to
            // 360 gives 260.
            width = Dimension.fillToConstraints
        }
    }
}
