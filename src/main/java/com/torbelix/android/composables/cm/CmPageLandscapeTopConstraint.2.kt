package com.torbelix.android.composables.cm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Lambda

/**
 * Kotlin class for a [ConstrainScope] [Function1] used in [CmPageLandscape] composable function.
 */
internal class CmPageLandscapeTopConstraint(val topRef: ConstrainedLayoutReference) : Lambda<Unit>(1), Function1<ConstrainScope, Unit> {
	override fun invoke(scope: ConstrainScope) {
		scope.start.linkTo(scope.parent.start)
		scope.end.linkTo(scope.parent.end)
		// Only the top edge is linked, to topRef's top. The bottom stays free, so the item keeps
		// its own height.
		scope.top.linkTo(topRef.top)
		// The width stretches between the two parent edges linked above.
		scope.width = Dimension.fillToConstraints
	}
}
