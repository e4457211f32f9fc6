/*
 * Stretches a composable to fill the box bounded by the parent's start, the given endAnchor,
 * topRef's bottom and bottomRef's top.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainBetweenAnchor constructor(
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val topRef: ConstrainedLayoutReference,
    private val bottomRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(ref: ConstrainScope) {
        ref.start.linkTo(anchor = ref.parent.start)
        ref.end.linkTo(anchor = endAnchor)
        ref.top.linkTo(anchor = topRef.bottom)
        ref.bottom.linkTo(anchor = bottomRef.top)
        // fillToConstraints sizes width and height to the space between these links instead of
        // wrapping the content, so the box resizes whenever any of the four anchors moves.
        ref.width = Dimension.fillToConstraints
        ref.height = Dimension.fillToConstraints
    }
}
