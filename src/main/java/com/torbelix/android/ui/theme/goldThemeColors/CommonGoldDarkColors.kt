/*
 * Dark gold palette for the CommonColors slots, passed to goldThemeDarkColors as commonColors.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.torbelix.android.ui.theme.defaultThemeColors.CommonColors
import unnamed.figmaGreyCharcoalGold
import unnamed.figmaPrimaryWhite

@Immutable
object CommonGoldDarkColors : CommonColors() {

	/**
	 * The dropdown menu takes figmaGreyCharcoalGold, the dark Material surface color, with white
	 * content on it.
	 */
	override val dropdownMenuBackground: Color = figmaGreyCharcoalGold
	override val dropdownMenuContent: Color = figmaPrimaryWhite
	override val topAppBarContentColor: Color = figmaPrimaryWhite
}
