package com.torbelix.android.composables.cm

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import kotlin.jvm.internal.Lambda

/**
 * Kotlin class for a [SemanticsPropertyReceiver] [Function1] used in [CmPageLandscape] composable function.
 */
class CmPageLandscapeDesignInfo(val measurer: Measurer) : Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
	/**
	 * Exposes measurer as this node's designInfoProvider so tooling can query the constraint
	 * layout's design info.
	 */
	override fun invoke(semantics: SemanticsPropertyReceiver) {
		semantics.designInfoProvider = measurer
	}
}
