/*
 * Constrains the info icon to the parent's start and centers it vertically on another element.
 */
package com.torbelix.android.composables.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

//---------------------------------------------------------------------------------------------------------------------
internal class TentaSunsetCardLandscapeInfoIconConstraints(
	val alignReference: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
	override fun invoke(scope: ConstrainScope) {
		scope.start.linkTo(scope.parent.start)
		scope.top.linkTo(alignReference.top)
		// Linking top and bottom to both edges of alignReference centers the icon on that
		// element's vertical middle, whichever of the two is taller.
		scope.bottom.linkTo(alignReference.bottom)
	}
}
//---------------------------------------------------------------------------------------------------------------------
