/*
 * Light gold colours for the zone settings screen: blue icons on a white dialog, with widget
 * subtitles in the same primary green as the dark object.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.ZoneSettingsColors
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue

@Immutable
object ZoneSettingsGoldLightColors: ZoneSettingsColors() {
    override val iconTint = figmaSecondaryAvastBlue
    override val dialogBackground = figmaPrimaryWhite
    override val widgetSubtitle = figmaPrimaryGreen
}
