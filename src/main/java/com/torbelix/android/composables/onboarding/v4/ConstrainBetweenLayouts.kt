/*
 * Acts as a constraint lambda that spans a child across the parent's width and centers it
 * vertically between two other references.
 */
package com.torbelix.android.composables.onboarding.v4

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainBetweenLayouts(
    private val above: ConstrainedLayoutReference,
    private val below: ConstrainedLayoutReference,
): (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope): Unit = with(scope) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(above.bottom)
        // The child sits in the gap between them.
        bottom.linkTo(below.top)
    }
}
