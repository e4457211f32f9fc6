/*
 * Gold-theme dark palette for BrowserAppearanceColors, overriding only its text color with a
 * shared constant.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.BrowserAppearanceColors
import unnamed.figmaTextWhite

@Immutable
object BrowserAppearanceGoldDarkColors : BrowserAppearanceColors() {
    override val text = figmaTextWhite
}
