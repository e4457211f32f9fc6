/*
 * Works as a constraint block for a ConstrainScope: the element takes horizontalRef's column and
 * is stacked under verticalRef, with zero margins throughout.
 */
package com.torbelix.android.composables.browsermenu

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Spans the width of horizontalRef and sits below verticalRef
internal class BrowserMenuPortraitNewTabConstraint(val horizontalRef:
                                                   ConstrainedLayoutReference, val verticalRef:
                                                   ConstrainedLayoutReference) :
        Function1<ConstrainScope,
                Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(horizontalRef.start, 0.dp, 0.dp)
        scope.end.linkTo(horizontalRef.end, 0.dp, 0.dp)
        // Only the top is linked, to verticalRef's bottom, so the element sits flush below it with
        // no bottom anchor pulling it down.
        scope.top.linkTo(verticalRef.bottom, 0.dp, 0.dp)
        // Stretches the width to horizontalRef's start-to-end span instead of wrapping content.
        scope.width = Dimension.fillToConstraints
    }
}
