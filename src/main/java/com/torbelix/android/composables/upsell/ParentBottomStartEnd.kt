/*
 * Shares one constraint block that pins a view to the parent's bottom and spans its width.
 */
package com.torbelix.android.composables.upsell

import androidx.constraintlayout.compose.ConstrainScope

object ParentBottomStartEnd {

    val instance: ConstrainScope.() -> Unit = {
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}
