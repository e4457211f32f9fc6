/*
 * Places a field's text below one reference and stretches it from the parent's start to whichever
 * of two trailing references is in use.
 */
package com.torbelix.android.composables.passwordmanager

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class AccountFieldTextConstraint(
    private val bottomReference: ConstrainedLayoutReference,
    private val primaryReference: ConstrainedLayoutReference,
    private val fallbackReference: ConstrainedLayoutReference,
    private val useFirst: Boolean
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(bottomReference.bottom)
        // The end edge stops at primaryReference when useFirst is true, and at fallbackReference
        // otherwise.
        scope.end.linkTo((if (useFirst) primaryReference else fallbackReference).start)
        scope.width = Dimension.fillToConstraints
    }
}
