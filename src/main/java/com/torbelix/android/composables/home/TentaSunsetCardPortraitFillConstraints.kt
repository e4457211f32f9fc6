/*
 * Pins a child to the parent's top, bottom and end, leaving its start free so it rests against the
 * end edge.
 */
package com.torbelix.android.composables.home

import androidx.constraintlayout.compose.ConstrainScope

internal object TentaSunsetCardPortraitFillConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
