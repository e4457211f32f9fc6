/*
 * Constrains a child to a line at the top edge of another element.
 */
package com.torbelix.android.composables.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

//---------------------------------------------------------------------------------------------------------------------
// Spans the reference horizontally; top and bottom are both pinned to the reference's top edge.
internal class TentaSunsetCardLandscapeTopEdgeConstraints(
	val reference: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
	override fun invoke(scope: ConstrainScope) {
		scope.start.linkTo(reference.start)
		scope.end.linkTo(reference.end)
		scope.top.linkTo(reference.top)
		// Pinning the bottom to the same top edge gives a zero vertical span, so the child is
		// centered on that edge, with half its own height above it and half below.
		scope.bottom.linkTo(reference.top)
	}
}
//---------------------------------------------------------------------------------------------------------------------
