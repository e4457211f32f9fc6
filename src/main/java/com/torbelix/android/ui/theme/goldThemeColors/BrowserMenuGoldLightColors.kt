/*
 * Gold-theme light palette for BrowserMenuColors; enabled and disabled icons use separate
 * constants, and neither is shared with the dark variant.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.BrowserMenuColors
import unnamed.figmaTextGreyDark
import unnamed.figmaTextGreyLight

@Immutable
object BrowserMenuGoldLightColors : BrowserMenuColors() {
    override val icon = figmaTextGreyDark
    override val iconDisabled = figmaTextGreyLight
}
