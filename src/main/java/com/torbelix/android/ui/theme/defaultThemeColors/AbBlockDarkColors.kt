/*
 * Fills every AdBlockColors slot with a fixed imported color for the dark variant, in one
 * singleton marked Immutable so Compose can treat its values as stable.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaGreyCharcoal
import unnamed.figmaSecondaryBlackDark
import unnamed.figmaTextWhite

@Immutable
object AbBlockDarkColors : AdBlockColors() {
    override val blockingOptionsText = figmaTextWhite
    override val whitelistCardBackground = figmaGreyCharcoal
    override val whitelistItemTitle = figmaTextWhite
    /**
     * Header and app bar background use the same imported value.
     */
    override val abBlockHeader = figmaSecondaryBlackDark
    override val appBarBg = figmaSecondaryBlackDark
    override val appBarText = figmaTextWhite
}
