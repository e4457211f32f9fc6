/*
 * Declares browser menu icon colors for the enabled and disabled states.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class BrowserMenuColors {
    abstract val icon: Color
    abstract val iconDisabled: Color
}
