package com.torbelix.android.composables.cm

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import kotlin.jvm.internal.Lambda

/**
 * Kotlin class for a [SemanticsPropertyReceiver] [Function1] used in [CmPageLandscape] composable function.
 */
class CmPageLandscapeLambdaDesignInfo(val measurer: Measurer) : Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
	/**
	 * Behaves the same as CmPageLandscapeDesignInfo: the semantics node reports measurer as its
	 * design-info provider.
	 */
	override fun invoke(semantics: SemanticsPropertyReceiver) {
		semantics.designInfoProvider = measurer
	}
}
