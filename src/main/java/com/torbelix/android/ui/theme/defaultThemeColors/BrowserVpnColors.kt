/*
 * Declares six VPN screen colors, including card, background, border and app bar slots that the
 * light and dark palettes override.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class BrowserVpnColors {
    abstract val cardDwBackground: Color
    abstract val text: Color
    abstract val background: Color
    abstract val border: Color
    abstract val appBarBg: Color
    abstract val appBarText: Color
}
