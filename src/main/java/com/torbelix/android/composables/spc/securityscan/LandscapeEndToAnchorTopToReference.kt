/*
 * Places a composable in a ConstraintLayout. Its start sits on the parent's start, its end on the
 * given vertical anchor, and its top just below the reference's bottom edge.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class LandscapeEndToAnchorTopToReference(
    private val reference: ConstrainedLayoutReference,
    private val anchor: ConstraintLayoutBaseScope.VerticalAnchor,
): (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(anchor)
        constrainScope.top.linkTo(reference.bottom)
    }

}
