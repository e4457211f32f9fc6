/*
 * Builds the text field's ConstraintLayout rules like AddressBarConstraints. The one difference is
 * that in multi-engine mode the start always links to the engine reference's end, without checking
 * how many search engines exist. The field is pinned top and bottom, and it fills the span between
 * its chosen anchors.
 */
package com.torbelix.android.composables.commons

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class AddressBarSingleEngineConstraints(private val multiEngine: Boolean, private val engineRef: ConstrainedLayoutReference,
                                                 private val searchRef: ConstrainedLayoutReference, private val compact: Boolean,
                                                 private val leftRef: ConstrainedLayoutReference, private val expanded: Boolean,
                                                 private val rightRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        if (multiEngine) {
            // This link is made unconditionally, so engineRef must be laid out whenever
            // multiEngine is true.
            scope.start.linkTo(engineRef.end)
            scope.end.linkTo(searchRef.start)
        } else {
            // The flag pairs cover every case, so no else branch is needed. For example, compact =
            // true with expanded = false matches only the third branch.
            when {
                !expanded && !compact -> {
                    scope.start.linkTo(leftRef.end)
                    scope.end.linkTo(scope.parent.end)
                }
                expanded && !compact -> {
                    scope.start.linkTo(leftRef.end)
                    scope.end.linkTo(rightRef.start)
                }
                // Compact mode ignores both side widgets and spans from the parent start to the
                // search widget.
                compact -> {
                    scope.start.linkTo(scope.parent.start)
                    scope.end.linkTo(searchRef.start)
                }
            }
        }
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }
}
