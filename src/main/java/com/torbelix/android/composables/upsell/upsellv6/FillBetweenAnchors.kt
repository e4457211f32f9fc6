/*
 * Reusable constrain block that places a composable under a reference and stretches it across the
 * space between two vertical anchors, such as guidelines.
 */
package com.torbelix.android.composables.upsell.upsellv6

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor
import androidx.constraintlayout.compose.Dimension

/**
 * From [startAnchor] to [endAnchor], and top below [topRef].bottom; fill width.
 */
internal class FillBetweenAnchors(private val topRef: ConstrainedLayoutReference,
                                  private val startAnchor: VerticalAnchor,
                                  private val endAnchor: VerticalAnchor) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(startAnchor)
            end.linkTo(endAnchor)
            top.linkTo(topRef.bottom)
            // Width comes only from the two anchors, so it does not depend on topRef's width;
            // topRef sets only the vertical position.
            width = Dimension.fillToConstraints
        }
    }
}
