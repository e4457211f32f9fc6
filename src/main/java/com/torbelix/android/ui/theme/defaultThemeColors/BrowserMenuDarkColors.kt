/*
 * Dark browser menu palette, an immutable singleton assigning separate imported constants to
 * enabled and disabled icons.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaTextGreyMedium
import unnamed.figmaTextWhite

@Immutable
object BrowserMenuDarkColors : BrowserMenuColors() {
    override val icon = figmaTextWhite
    override val iconDisabled = figmaTextGreyMedium
}
