/*
 * Light ad-block palette, a singleton that binds each AdBlockColors slot to an imported constant;
 * the dark counterpart is AbBlockDarkColors.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaAuxPurple7
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaSecondaryAvastPurple
import unnamed.figmaTextWhite

@Immutable
object AdBlockLightColors : AdBlockColors() {
    override val blockingOptionsText = figmaSecondaryAvastPurple
    override val whitelistCardBackground = figmaAuxPurple7
    /**
     * Item title, header and app bar background all draw on one shared constant.
     */
    override val whitelistItemTitle = figmaSecondaryAvastBlue
    override val abBlockHeader = figmaSecondaryAvastBlue
    override val appBarBg = figmaSecondaryAvastBlue
    override val appBarText = figmaTextWhite
}
