/*
 * Declares the three colors that every splash palette object must supply, with no defaults.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class SplashColors() {

    abstract val background: Color
    abstract val initializingText: Color
    abstract val text: Color
}
