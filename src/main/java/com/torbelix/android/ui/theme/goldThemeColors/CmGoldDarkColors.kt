/*
 * Dark gold palette for the CmColors slots, passed to goldThemeDarkColors as cmColors; it shares
 * negativeText and header with CmGoldLightColors and differs only in text, card background and
 * mute text.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.torbelix.android.ui.theme.defaultThemeColors.CmColors
import unnamed.figmaGreyCharcoalGold
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaStatusPink
import unnamed.figmaTextWhite

@Immutable
object CmGoldDarkColors : CmColors() {

	override val text: Color = figmaPrimaryWhite
	override val negativeText: Color = figmaPrimaryGreen
	override val header: Color = figmaStatusPink
	override val cardBackground: Color = figmaGreyCharcoalGold
	override val pageCnbMuteText: Color = figmaTextWhite
}
