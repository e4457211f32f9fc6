/*
 * Constraint block whose vertical rule depends on isTop: true links the top to the parent's top,
 * and false ties both edges to the reference's bottom. In both cases start and end link to the
 * parent.
 */
package com.torbelix.android.composables.upsell

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainTopOrBelowReference(
        private val isTop: Boolean,
        private val reference: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        if (!isTop) {
            scope.top.linkTo(reference.bottom)
            scope.bottom.linkTo(reference.bottom)
        } else scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
