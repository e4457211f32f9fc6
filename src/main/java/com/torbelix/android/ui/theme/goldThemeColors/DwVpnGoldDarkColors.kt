/*
 * Dark gold palette for the DwVpnColors slots, passed to goldThemeDarkColors as dwVpnColors; the
 * header matches the dark Material background, figmaBlackGold.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.torbelix.android.ui.theme.defaultThemeColors.DwVpnColors
import unnamed.figmaBlackGold
import unnamed.figmaPrimaryGreen

@Immutable
object DwVpnGoldDarkColors : DwVpnColors() {

	override val text: Color = figmaPrimaryGreen
	override val dwVpnHeader: Color = figmaBlackGold
}
