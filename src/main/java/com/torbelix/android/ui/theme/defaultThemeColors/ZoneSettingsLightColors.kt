/*
 * Light-mode zone settings palette; its subtitle color matches the dark variant, while the other
 * two differ.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue

/**
 * Initialized once on first access and never changed afterwards.
 */
@Immutable
object ZoneSettingsLightColors : ZoneSettingsColors() {

    override val iconTint: Color = figmaSecondaryAvastBlue
    override val dialogBackground: Color = figmaPrimaryWhite
    override val widgetSubtitle: Color = figmaPrimaryGreen

}
