/*
 * Declares the five colours each Cm palette must supply; CmLightColors and CmDarkColors implement
 * them.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class CmColors {

    abstract val text: Color

    abstract val negativeText: Color

    abstract val header: Color

    abstract val cardBackground: Color

    abstract val pageCnbMuteText: Color

}
