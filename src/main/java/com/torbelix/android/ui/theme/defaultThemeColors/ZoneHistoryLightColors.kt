/*
 * Supplies the light-mode zone history palette, overriding only the base palette's text color.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import unnamed.figmaSecondaryAvastBlue

@Immutable
object ZoneHistoryLightColors : ZoneHistoryColors() {

	override val text: Color = figmaSecondaryAvastBlue

}
