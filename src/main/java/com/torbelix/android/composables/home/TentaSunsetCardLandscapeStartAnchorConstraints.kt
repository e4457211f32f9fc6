/*
 * Constrains a child to fill the region to the right of a vertical anchor and above another
 * element, stretching to the parent's end and top.
 */
package com.torbelix.android.composables.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

//---------------------------------------------------------------------------------------------------------------------
internal class TentaSunsetCardLandscapeStartAnchorConstraints(
	val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
	val referenceAbove: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
	override fun invoke(scope: ConstrainScope) {
		scope.start.linkTo(startAnchor)
		scope.end.linkTo(scope.parent.end)
		scope.top.linkTo(scope.parent.top)
		scope.bottom.linkTo(referenceAbove.top)
		scope.width = Dimension.fillToConstraints
		// With both dimensions set to fillToConstraints, the size comes only from the four links:
		// the width runs from the anchor to the parent's end, and the height from the parent's top
		// to referenceAbove's top.
		scope.height = Dimension.fillToConstraints
	}
}
//---------------------------------------------------------------------------------------------------------------------
