/*
 * Produces a constraint block that spans the parent's width and fills the vertical gap between two
 * laid-out references.
 */
package com.torbelix.android.composables.upsell

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * The height uses fillToConstraints, so the view takes exactly the space from the bottom edge of
 * above to the top edge of below.
 */
fun betweenReferencesConstraints(
    above: ConstrainedLayoutReference,
    below: ConstrainedLayoutReference
): ConstrainScope.() -> Unit =
    {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(above.bottom)
        bottom.linkTo(below.top)
        height = Dimension.fillToConstraints
    }
