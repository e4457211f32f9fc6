/*
 * Light gold palette for the CommonColors slots, passed to goldThemeLightColors as commonColors.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.torbelix.android.ui.theme.defaultThemeColors.CommonColors
import unnamed.figmaPrimaryWhite
import unnamed.figmaTextBlack

@Immutable
object CommonGoldLightColors : CommonColors() {

	override val dropdownMenuBackground: Color = figmaPrimaryWhite
	/**
	 * Menu content and top app bar content both use figmaTextBlack, matching the light Material
	 * onSurface.
	 */
	override val dropdownMenuContent: Color = figmaTextBlack
	override val topAppBarContentColor: Color = figmaTextBlack
}
