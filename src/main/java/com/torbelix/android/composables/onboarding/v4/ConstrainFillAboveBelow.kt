/*
 * Acts as a constraint lambda that anchors a child to the parent's start and stretches its height
 * over the gap below one reference.
 */
package com.torbelix.android.composables.onboarding.v4

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainFillAboveBelow(
    private val above: ConstrainedLayoutReference,
    private val below: ConstrainedLayoutReference,
    private val hasBelow: Boolean,
): (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope): Unit = with(scope) {
        start.linkTo(parent.start)
        top.linkTo(above.bottom)
        // When hasBelow is false, below is ignored and the parent's bottom is the lower anchor.
        if (hasBelow) bottom.linkTo(below.top) else bottom.linkTo(parent.bottom)
        // The height follows that band, not the content.
        height = Dimension.fillToConstraints
    }
}
