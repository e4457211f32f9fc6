package com.torbelix.android.composables.upsell.upsellv6

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

/**
 * Links start and top of the constrained element to the given anchors.
 */
internal class UpsellV6ConstrainStartTop(
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val topAnchor: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    /**
     * Only start and top are linked, so the element keeps its measured size and extends away from
     * both anchors.
     */
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(startAnchor)
            top.linkTo(topAnchor)
        }
    }
}
