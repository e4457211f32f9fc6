/*
 * Acts as a constraint lambda that centers a child horizontally in the parent and places it below
 * another reference.
 */
package com.torbelix.android.composables.onboarding.v4

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainBelowLayout(
    private val above: ConstrainedLayoutReference,
): (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope): Unit = with(scope) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(above.bottom)
        // Linking both top and bottom centers the child vertically between the reference's bottom
        // and the parent's bottom.
        bottom.linkTo(parent.bottom)
    }
}
