/*
 * Declares the six colors an ad-block palette provides; AbBlockDarkColors and AdBlockLightColors
 * each override all of them with constants.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class AdBlockColors {
    abstract val blockingOptionsText: Color
    abstract val whitelistCardBackground: Color
    abstract val whitelistItemTitle: Color
    abstract val abBlockHeader: Color
    abstract val appBarBg: Color
    abstract val appBarText: Color
}
