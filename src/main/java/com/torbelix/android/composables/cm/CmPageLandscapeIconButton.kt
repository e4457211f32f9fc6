/*
 * Wraps an IconButton as a composable called with an AnimatedVisibilityScope receiver, so it can
 * serve as animated content that forwards clicks to the stored callback.
 */
package com.torbelix.android.composables.cm

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.torbelix.android.R

/**
 * The close button of the landscape page, shown inside an AnimatedVisibility in [CmPageLandscape].
 */
internal class CmPageLandscapeIconButton(val onClick: () -> Unit) {
	@Composable
	operator fun AnimatedVisibilityScope.invoke() {
		// The button is sized to the large icon dimension, and its icon comes from a shared
		// composable lambda.
		IconButton(
			onClick = onClick,
			modifier = Modifier.size(dimensionResource(R.dimen.icon_size_large)),
			content = ComposableSingletonsCmPage.lambda4
		)
	}
}
