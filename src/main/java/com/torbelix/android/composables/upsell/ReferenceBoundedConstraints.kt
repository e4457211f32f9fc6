package com.torbelix.android.composables.upsell

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Creates constraints for reference-bounded views.
 * @param reference the layout reference.
 * @return the scope function.
 */
fun referenceBoundedConstraints(reference: ConstrainedLayoutReference): ConstrainScope.() -> Unit =
    {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(parent.top)
        bottom.linkTo(reference.top)
        height = Dimension.fillToConstraints
    }
