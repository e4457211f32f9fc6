package com.torbelix.android.composables.cm

import androidx.constraintlayout.compose.ConstrainScope
import kotlin.jvm.internal.Lambda

/**
 * Kotlin class for a [ConstrainScope] [Function1] used in [CmPageLandscape] composable function.
 */
internal object CmPageLandscapeEndConstraint : Lambda<Unit>(1), Function1<ConstrainScope, Unit> {
	/**
	 * Pins only the top-end corner to the parent. The object holds no state, so one shared
	 * instance serves every call.
	 */
	override fun invoke(scope: ConstrainScope) {
		scope.top.linkTo(scope.parent.top)
		scope.end.linkTo(scope.parent.end)
	}
}
