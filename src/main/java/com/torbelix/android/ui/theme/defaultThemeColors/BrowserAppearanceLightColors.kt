/*
 * Light browser appearance palette, fixing the same single text slot to a different imported
 * constant.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaSecondaryAvastPurple

@Immutable
object BrowserAppearanceLightColors : BrowserAppearanceColors() {
    override val text = figmaSecondaryAvastPurple
}
