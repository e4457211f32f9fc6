/*
 * Pins a composable to the parent's top-end corner at its wrapped size by linking only its top and
 * end.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.constraintlayout.compose.ConstrainScope

object TopEndToParentConstraints : (ConstrainScope) -> Unit {

    override fun invoke(ref: ConstrainScope) {
        ref.top.linkTo(anchor = ref.parent.top)
        ref.end.linkTo(anchor = ref.parent.end)
    }
}
