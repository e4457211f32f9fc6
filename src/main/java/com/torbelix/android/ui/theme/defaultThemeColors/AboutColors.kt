/*
 * Lists the five colors any About palette must supply, implemented by separate light and dark
 * objects.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class AboutColors {
    abstract val title: Color
    abstract val chromiumText: Color
    abstract val widgetText: Color
    abstract val buttonBackground: Color
    abstract val buttonText: Color
}
