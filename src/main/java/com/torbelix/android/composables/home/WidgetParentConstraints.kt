/*
 * Pins an element to the parent's top, bottom and start, leaving its end free, so it centres
 * vertically.
 */
package com.torbelix.android.composables.home

import androidx.constraintlayout.compose.ConstrainScope

private object WidgetParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
        }
    }
}
