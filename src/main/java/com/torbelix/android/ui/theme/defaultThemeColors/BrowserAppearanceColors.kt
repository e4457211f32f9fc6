/*
 * Declares the single text color that browser appearance palettes must provide.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class BrowserAppearanceColors {
    abstract val text: Color
}
