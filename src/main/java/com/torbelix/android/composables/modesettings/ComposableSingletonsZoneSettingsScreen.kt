/*
 * Holds three composable lambdas as single shared values: an edit icon and two section headers for
 * a lazy settings list. Each is built once when the object is first used, so every caller gets the
 * same instance instead of a new lambda each time.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.composables.commons.GlobalHeader
import com.torbelix.android.ui.theme.ASBTheme

/**
 * Internal [ComposableSingletonsZoneSettingsScreen] object to hold Compose value
 * instances of content shared across variants.
 */
internal object ComposableSingletonsZoneSettingsScreen {
	/**
	 * Edit icon tinted with the theme's onBackground colour, with a content description from the
	 * edit string so screen readers announce it.
	 */
	val lambda1: @Composable () -> Unit = {
		Icon(
			painter = painterResource(id = R.drawable.ic_edit),
			contentDescription = stringResource(id = R.string.edit),
			tint = ASBTheme.colors.onBackground
		)
	}

	/**
	 * Has a LazyItemScope receiver, so it can only be passed where a lazy list supplies that
	 * scope, such as an item block.
	 */
	val lambda2: @Composable LazyItemScope.() -> Unit = {
		GlobalHeader(
			textRes = R.string.zone_basics_title,
			startPadding = dimensionResource(id = R.dimen.mode_settings_global_header_padding)
		)
	}

	/**
	 * Same header and start padding as lambda2; only the title string differs.
	 */
	val lambda3: @Composable LazyItemScope.() -> Unit = {
		GlobalHeader(
			textRes = R.string.zs_data_header,
			startPadding = dimensionResource(id = R.dimen.mode_settings_global_header_padding)
		)
	}
}
