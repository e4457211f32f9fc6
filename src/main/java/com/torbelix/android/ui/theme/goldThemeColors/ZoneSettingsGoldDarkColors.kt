/*
 * Dark gold colours for the zone settings screen: white icons on a charcoal dialog, with widget
 * subtitles in the primary green shared with the light object.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.ZoneSettingsColors
import unnamed.figmaGreyCharcoal
import unnamed.figmaPrimaryGreen
import unnamed.figmaTextWhite

@Immutable
object ZoneSettingsGoldDarkColors: ZoneSettingsColors() {
    override val iconTint = figmaTextWhite
    override val dialogBackground = figmaGreyCharcoal
    override val widgetSubtitle = figmaPrimaryGreen
}
