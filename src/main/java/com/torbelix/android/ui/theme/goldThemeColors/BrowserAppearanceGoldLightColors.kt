/*
 * Gold-theme light palette for BrowserAppearanceColors; its text constant differs from the dark
 * variant's.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.BrowserAppearanceColors
import unnamed.figmaPrimaryGreen

@Immutable
object BrowserAppearanceGoldLightColors : BrowserAppearanceColors() {
    override val text = figmaPrimaryGreen
}
