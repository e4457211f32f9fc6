package com.torbelix.android.composables.cm

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.torbelix.android.R
import kotlin.jvm.internal.Lambda

/**
 * Kotlin class for a [AnimatedVisibilityScope] content [Function3] used in [CmPageLandscape] composable function.
 */
internal class CmPageLandscapeIconButton(val onClick: () -> Unit, val changedFlags: Int) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
	override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
		// Start and end tracing are both gated on isTraceInProgress, so they bracket the
		// IconButton call.
		if (isTraceInProgress()) {
			traceEventStart(-2136849094, changed, -1, "com.torbelix.android.composables.cm.CmPageLandscape.<anonymous>.<anonymous>.<anonymous> (CmPage.kt:598)")
		}
		// The button is sized by the icon_size_large dimension. Its content is a shared lambda
		// instance that is reused on every invocation.
		IconButton(
			onClick = onClick,
			modifier = Modifier.size(dimensionResource(R.dimen.icon_size_large)),
			content = ComposableSingletonsCmPage.lambda4
		)
		if (isTraceInProgress()) {
			traceEventEnd()
		}
	}
}
