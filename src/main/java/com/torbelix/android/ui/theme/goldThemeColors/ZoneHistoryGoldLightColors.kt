/*
 * Light gold zone history colours: only the text colour is overridden, set to a blue.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.ZoneHistoryColors
import unnamed.figmaSecondaryAvastBlue

@Immutable
object ZoneHistoryGoldLightColors: ZoneHistoryColors() {
    override val text = figmaSecondaryAvastBlue
}
