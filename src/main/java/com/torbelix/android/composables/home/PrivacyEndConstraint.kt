/*
 * Supplies a reusable constraint block that pins an element to its parent's end edge and centres
 * it vertically between the parent's top and bottom.
 */
package com.torbelix.android.composables.home

import androidx.constraintlayout.compose.ConstrainScope

internal object PrivacyEndConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.end.linkTo(constraintScope.parent.end)
        constraintScope.top.linkTo(constraintScope.parent.top)
        constraintScope.bottom.linkTo(constraintScope.parent.bottom)
    }
}
