/*
 * Packages a ConstraintLayout constraint block as an object: invoke takes the element's
 * ConstrainScope and links all four edges to the two references with zero margins, so the element
 * shares horizontalRef's column and verticalRef's row.
 */
package com.torbelix.android.composables.browsermenu

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Spans the width of horizontalRef and is vertically aligned with verticalRef
internal class BrowserMenuPortraitAddShortcutConstraint(val horizontalRef:
                                                        ConstrainedLayoutReference, val verticalRef:
                                                        ConstrainedLayoutReference) :
        Function1<ConstrainScope,
                Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(horizontalRef.start, 0.dp, 0.dp)
        scope.end.linkTo(horizontalRef.end, 0.dp, 0.dp)
        // Linking both top and bottom to verticalRef centres the element vertically on it; height
        // is not set here.
        scope.top.linkTo(verticalRef.top, 0.dp, 0.dp)
        scope.bottom.linkTo(verticalRef.bottom, 0.dp, 0.dp)
        // Without fillToConstraints the width would wrap its content and be centred between the
        // anchors instead of matching horizontalRef.
        scope.width = Dimension.fillToConstraints
    }
}
