/*
 * Centers an element horizontally in the parent and places it vertically between the parent's top
 * and a reference's top edge.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainBelowReference(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        // With both top and bottom linked, the element centers within that band instead of sitting
        // at one edge.
        scope.bottom.linkTo(reference.top)
    }
}
