/*
 * Dark VPN palette as an immutable singleton built from three imported constants reused across its
 * six slots.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaGreyCharcoal
import unnamed.figmaSecondaryBlackDark
import unnamed.figmaTextWhite

@Immutable
object BrowserVpnDarkColors : BrowserVpnColors() {
    /**
     * Card background and border reference the same constant.
     */
    override val cardDwBackground = figmaGreyCharcoal
    override val text = figmaTextWhite
    override val background = figmaSecondaryBlackDark
    override val border = figmaGreyCharcoal
    override val appBarBg = figmaSecondaryBlackDark
    override val appBarText = figmaTextWhite
}
