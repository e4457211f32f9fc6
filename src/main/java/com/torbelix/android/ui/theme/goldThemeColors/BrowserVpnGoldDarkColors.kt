/*
 * Gold-theme dark palette for BrowserVpnColors; the app bar and screen background share one
 * constant, so editing it changes both.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.BrowserVpnColors
import unnamed.figmaBlackGold
import unnamed.figmaGreyCharcoalGold
import unnamed.figmaPrimaryWhite
import unnamed.figmaTextWhite
import unnamed.figmaWhiteGold

@Immutable
object BrowserVpnGoldDarkColors : BrowserVpnColors() {
    override val appBarBg = figmaBlackGold
    override val appBarText = figmaTextWhite
    override val background = figmaBlackGold
    /**
     * Translucent border built from the same base constant at alpha 0.08 as the bookmarks dark
     * border.
     */
    override val border = figmaPrimaryWhite.copy(alpha = 0.08f)
    override val cardDwBackground = figmaGreyCharcoalGold
    override val text = figmaWhiteGold
}
