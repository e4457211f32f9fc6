/*
 * Constrains a child to span from the parent's start to a given vertical anchor, pinned to the
 * parent's top.
 */
package com.torbelix.android.composables.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

//---------------------------------------------------------------------------------------------------------------------
internal class TentaSunsetCardLandscapeEndAnchorConstraints(
	val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : Function1<ConstrainScope, Unit> {
	override fun invoke(scope: ConstrainScope) {
		scope.start.linkTo(scope.parent.start)
		scope.end.linkTo(endAnchor)
		scope.top.linkTo(scope.parent.top)
		// Without fillToConstraints the child would keep its own width and be centered between the
		// two links instead of stretching to them.
		scope.width = Dimension.fillToConstraints
	}
}
//---------------------------------------------------------------------------------------------------------------------
