/*
 * Builds the ConstraintLayout rules for the address bar's text field, used as a constrain block.
 * The field is pinned to the parent's top and bottom. Its start and end anchors are picked from
 * the multiEngine, compact and expanded flags. It then stretches to fill whatever span those
 * anchors leave.
 */
package com.torbelix.android.composables.commons

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.repo.main.SecurityPresetDefaults

internal class AddressBarConstraints(private val multiEngine: Boolean, private val engineRef: ConstrainedLayoutReference,
                                     private val searchRef: ConstrainedLayoutReference, private val compact: Boolean,
                                     private val leftRef: ConstrainedLayoutReference, private val expanded: Boolean,
                                     private val rightRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        if (multiEngine) {
            // The engine selector is only laid out when there is more than one engine to choose from
            scope.start.linkTo(if (SecurityPresetDefaults.AVAILABLE_SEARCH_ENGINES.size > 1) engineRef.end else scope.parent.start)
            scope.end.linkTo(searchRef.start)
        } else {
            // No else branch is needed because the three cases cover every flag pair. For example,
            // compact = true with expanded = true fails the first two tests, which both need
            // !compact, and so lands in the compact case.
            when {
                // A non-compact, collapsed bar runs the field from the left widget to the parent's end.
                !compact && !expanded -> {
                    scope.start.linkTo(leftRef.end)
                    scope.end.linkTo(scope.parent.end)
                }
                // Expanded but not compact leaves room for the right widget, so the field stops at
                // its start.
                expanded && !compact -> {
                    scope.start.linkTo(leftRef.end)
                    scope.end.linkTo(rightRef.start)
                }
                // When compact, the field starts at the parent edge rather than after the left
                // widget, and ends before the search widget.
                compact -> {
                    scope.start.linkTo(scope.parent.start)
                    scope.end.linkTo(searchRef.start)
                }
            }
        }
        // fillToConstraints makes the width and height follow the linked anchors, so the field's
        // size is set only by the branch chosen above.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }

}
