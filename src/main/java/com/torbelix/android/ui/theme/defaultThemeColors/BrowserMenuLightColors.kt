/*
 * Light browser menu palette, overriding the same two icon slots as the dark object with other
 * imported constants.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaTextGreyDark
import unnamed.figmaTextGreyLight

@Immutable
object BrowserMenuLightColors : BrowserMenuColors() {
    override val icon = figmaTextGreyDark
    override val iconDisabled = figmaTextGreyLight
}
