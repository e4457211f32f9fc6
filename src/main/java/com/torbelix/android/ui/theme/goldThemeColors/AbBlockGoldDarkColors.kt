/*
 * Gold-theme dark palette for AdBlockColors; the header and app bar background share one constant,
 * as do all three text colors.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.AdBlockColors
import unnamed.figmaBlackGold
import unnamed.figmaGreyCharcoalGold
import unnamed.figmaTextWhite

@Immutable
object AbBlockGoldDarkColors : AdBlockColors() {
    /**
     * Types are inferred, so each constant must stay assignable to the type the base class
     * declares.
     */
    override val blockingOptionsText = figmaTextWhite
    override val whitelistCardBackground = figmaGreyCharcoalGold
    override val whitelistItemTitle = figmaTextWhite
    override val abBlockHeader = figmaBlackGold
    override val appBarBg = figmaBlackGold
    override val appBarText = figmaTextWhite
}
