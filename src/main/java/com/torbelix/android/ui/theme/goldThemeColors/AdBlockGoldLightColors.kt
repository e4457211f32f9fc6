/*
 * Gold-theme light palette for AdBlockColors; header and app bar background share one constant,
 * while each text entry gets its own.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.AdBlockColors
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaSecondaryAvastPurple
import unnamed.figmaTextBlueGold
import unnamed.figmaWhiteGold

@Immutable
object AdBlockGoldLightColors : AdBlockColors() {
    override val blockingOptionsText = figmaSecondaryAvastPurple
    override val whitelistCardBackground = figmaPrimaryWhite
    override val whitelistItemTitle = figmaSecondaryAvastBlue
    override val abBlockHeader = figmaWhiteGold
    override val appBarBg = figmaWhiteGold
    /**
     * App bar text must stay readable against the appBarBg set just above.
     */
    override val appBarText = figmaTextBlueGold
}
