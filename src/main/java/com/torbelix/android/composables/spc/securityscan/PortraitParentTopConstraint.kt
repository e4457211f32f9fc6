/*
 * Singleton constraint block that pins an element to the parent's top edge across the full width;
 * it takes no reference, so one object is shared by all callers.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object PortraitParentTopConstraint : (ConstrainScope) -> Unit {
        override fun invoke(scope: ConstrainScope) {
            scope.apply {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)

                // The width stretches between the parent's start and end links.
                width = Dimension.fillToConstraints
            }
        }
    }
