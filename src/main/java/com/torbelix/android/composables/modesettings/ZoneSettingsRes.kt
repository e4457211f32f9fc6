/*
 * Maps each browsing mode to four resource ids: icon, title, subtitle and section header. Ordinals
 * and values() follow the order of the constants below.
 */
package com.torbelix.android.composables.modesettings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.torbelix.android.R

/**
 * Icon, title, subtitle and header resources for each browsing mode shown in the zone settings.
 */
enum class ZoneSettingsRes(
	@DrawableRes val iconRes: Int,
	@StringRes val titleRes: Int,
	@StringRes val subtitleRes: Int,
	@StringRes val headerRes: Int
) {
	
	/**
	 * Ids are passed by position in constructor order, and all four are Int, so swapping two
	 * columns still compiles but shows the wrong resource.
	 */
	SECURE_MODE					(	R.drawable.ic_mode_secure,          R.string.security_mode_secure,          R.string.security_mode_secure_desc,         R.string.zs_browsingmode_header_secure),
	SECURE_PRIVATE_MODE			(	R.drawable.ic_mode_secureprivate,   R.string.security_mode_secureprivate,   R.string.security_mode_secureprivate_desc,  R.string.zs_browsingmode_header_secureprivate),
	/**
	 * Adding a mode needs all four ids.
	 */
	CUSTOM_MODE					(	R.drawable.ic_mode_custom,          R.string.security_mode_custom,          R.string.security_mode_custom_desc,         R.string.zs_browsingmode_header_custom),
}
