/*
 * Light VPN palette, an immutable singleton mapping the six BrowserVpnColors slots to four
 * imported constants.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaAuxPurple7
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaSecondaryAvastPurple
import unnamed.figmaTextWhite

@Immutable
object BrowserVpnLightColors : BrowserVpnColors() {
    override val cardDwBackground = figmaSecondaryAvastPurple
    override val text = figmaTextWhite
    /**
     * Screen background and app bar background share one constant, as they do in the dark palette.
     */
    override val background = figmaSecondaryAvastBlue
    override val border = figmaAuxPurple7
    override val appBarBg = figmaSecondaryAvastBlue
    override val appBarText = figmaTextWhite
}
