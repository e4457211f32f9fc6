/*
 * Light gold palette for the CmColors slots, passed to goldThemeLightColors as cmColors.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.torbelix.android.ui.theme.defaultThemeColors.CmColors
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaStatusPink
import unnamed.figmaTextGreyDark

@Immutable
object CmGoldLightColors : CmColors() {

	override val text: Color = figmaSecondaryAvastBlue
	override val negativeText: Color = figmaPrimaryGreen
	override val header: Color = figmaStatusPink
	/**
	 * The card background is figmaPrimaryWhite, the same value the light Material scheme uses for
	 * primary and surface.
	 */
	override val cardBackground: Color = figmaPrimaryWhite
	override val pageCnbMuteText: Color = figmaTextGreyDark
}
