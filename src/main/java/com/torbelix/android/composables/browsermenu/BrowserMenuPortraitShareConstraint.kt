/*
 * Serves as a constraint block for a ConstrainScope: the element keeps horizontalRef's column and
 * is stacked directly under verticalRef, with no margins anywhere.
 */
package com.torbelix.android.composables.browsermenu

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Spans the width of horizontalRef and sits below verticalRef
internal class BrowserMenuPortraitShareConstraint(val horizontalRef:
                                                  ConstrainedLayoutReference, val verticalRef:
                                                  ConstrainedLayoutReference) :
        Function1<ConstrainScope,
                Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(horizontalRef.start, 0.dp, 0.dp)
        scope.end.linkTo(horizontalRef.end, 0.dp, 0.dp)
        // Only the top edge is anchored, to verticalRef's bottom, so the element sits flush
        // beneath it.
        scope.top.linkTo(verticalRef.bottom, 0.dp, 0.dp)
        // Without this the width would wrap content instead of spanning horizontalRef from start
        // to end.
        scope.width = Dimension.fillToConstraints
    }
}
