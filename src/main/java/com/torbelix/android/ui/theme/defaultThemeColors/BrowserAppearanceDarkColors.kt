/*
 * Dark browser appearance palette, fixing its single text slot to an imported constant.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaTextWhite

@Immutable
object BrowserAppearanceDarkColors : BrowserAppearanceColors() {
    override val text = figmaTextWhite
}
