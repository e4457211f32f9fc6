/*
 * Keeps one composable lambda that, inside a lazy list item, draws the "allow ads" section header
 * using the theme's settings header colour and the ad-block padding dimensions.
 */
package com.torbelix.android.composables.adblock

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import com.torbelix.android.R
import com.torbelix.android.composables.commons.GlobalHeader
import com.torbelix.android.ui.theme.ASBTheme

internal object ComposableSingletonsAdBlockScreen {
	/**
	 * The colour and dimensions are read each time the lambda composes, so they follow the current
	 * theme and configuration.
	 */
	internal var lambda1: @Composable LazyItemScope.() -> Unit = @Composable {
		GlobalHeader(
			textRes = R.string.adblock_allow_ads,
			color = ASBTheme.colors.settingsColors.header,
			topPadding = dimensionResource(id = R.dimen.adblock_content_padding),
			endPadding = dimensionResource(id = R.dimen.adblock_content_side),
			startPadding = dimensionResource(id = R.dimen.adblock_content_side)
		)
	}
}
