/*
 * Shares one constraint block that pins a view to the parent's top-end corner.
 */
package com.torbelix.android.composables.upsell

import androidx.constraintlayout.compose.ConstrainScope

object TopEndToParent {

    val instance: ConstrainScope.() -> Unit = {
        top.linkTo(parent.top)
        end.linkTo(parent.end)
    }
}
