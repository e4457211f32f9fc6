/*
 * Dark-mode zone settings palette, a singleton that fills the three abstract colors with shared
 * imported constants.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import unnamed.figmaGreyCharcoal
import unnamed.figmaPrimaryGreen
import unnamed.figmaTextWhite

/**
 * Marked immutable so Compose may skip recomposing readers when the same instance is passed again.
 */
@Immutable
object ZoneSettingsDarkColors : ZoneSettingsColors() {

    override val iconTint: Color = figmaTextWhite
    override val dialogBackground: Color = figmaGreyCharcoal
    override val widgetSubtitle: Color = figmaPrimaryGreen

}
