/*
 * Gold-theme dark palette for BrowserMenuColors, giving enabled and disabled icons separate
 * constants so the disabled state is visible.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.BrowserMenuColors
import unnamed.figmaTextGreyMedium
import unnamed.figmaTextWhite

@Immutable
object BrowserMenuGoldDarkColors : BrowserMenuColors() {
    override val icon = figmaTextWhite
    override val iconDisabled = figmaTextGreyMedium
}
