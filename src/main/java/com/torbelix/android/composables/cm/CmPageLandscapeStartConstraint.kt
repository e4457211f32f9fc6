/*
 * Constrains an element to fill the parent top to bottom and to end at the parent's end, starting
 * at either the parent's start or an anchor's end, then hands the scope to ConstraintHelper.
 */
package com.torbelix.android.composables.cm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.composables.utils.ConstraintHelper
import kotlin.jvm.internal.Lambda

/**
 * Kotlin class for a [ConstrainScope] [Function1] used in [CmPageLandscape] composable function.
 */
internal class CmPageLandscapeStartConstraint(val anchorTag: String?, val anchorRef: ConstrainedLayoutReference) : Lambda<Unit>(1), Function1<ConstrainScope, Unit> {
	override fun invoke(scope: ConstrainScope) {
		// The tag's value is unused; it only picks the branch. A non-null tag links start to the
		// anchor's end, while null links it to the parent's start.
		anchorTag?.also { scope.start.linkTo(anchorRef.end) } ?: scope.start.linkTo(scope.parent.start)
		scope.end.linkTo(scope.parent.end)
		scope.top.linkTo(scope.parent.top)
		scope.bottom.linkTo(scope.parent.bottom)
		ConstraintHelper.applyDimension(Dimension.Companion, scope)
	}
}
