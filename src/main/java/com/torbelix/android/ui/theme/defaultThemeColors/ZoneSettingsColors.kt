/*
 * Declares the three colors that every zone settings palette object must supply before it can be
 * instantiated.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class ZoneSettingsColors {

    abstract val iconTint: Color
    abstract val dialogBackground: Color
    abstract val widgetSubtitle: Color

}
