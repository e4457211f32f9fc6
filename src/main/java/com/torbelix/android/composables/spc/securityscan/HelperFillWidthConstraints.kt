/*
 * Pins an element to its parent's start, end and bottom edges, and leaves its sizing to
 * ConstraintHelper.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.composables.utils.ConstraintHelper

internal object HelperFillWidthConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.run {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
        // ConstraintHelper receives the Dimension companion and this scope, so whatever size it
        // sets applies here.
        ConstraintHelper.applyDimension(Dimension, this)
    }
}
