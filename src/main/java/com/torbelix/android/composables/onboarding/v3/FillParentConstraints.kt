/*
 * Singleton constraint block that links all four edges to the parent and makes the composable fill
 * it.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.start.linkTo(anchor = ref.parent.start)
        ref.end.linkTo(anchor = ref.parent.end)
        ref.top.linkTo(anchor = ref.parent.top)
        ref.bottom.linkTo(anchor = ref.parent.bottom)
        // Without fillToConstraints on both sizes, the item would only be centered at its wrapped
        // size.
        ref.width = Dimension.fillToConstraints
        ref.height = Dimension.fillToConstraints
    }
}
