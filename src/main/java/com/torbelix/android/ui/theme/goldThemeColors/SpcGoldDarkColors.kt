/*
 * Dark gold colors for two groups of screens, told apart by the bs and ss prefixes. Both groups
 * set protection text, tab bar background and enabled and disabled button colors. The ss group
 * also covers card, header, background, progress and icon colors. Every other slot keeps the base
 * class value.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.SpcColors
import unnamed.figmaBlackGold
import unnamed.figmaGreyDarkGold
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaTextBlueGold
import unnamed.figmaTextGreyLight
import unnamed.figmaTextWhite

@Immutable
object SpcGoldDarkColors : SpcColors() {
    /**
     * The protection text is the imported color at 75% opacity, and the ss group below uses the
     * same value.
     */
    override val bsProtectionText = figmaTextBlueGold.copy(alpha = 0.75f)
    override val bsIconTint = figmaPrimaryWhite
    override val bsSubtitle = figmaTextGreyLight
    override val bsTabBarBackground = figmaGreyDarkGold
    /**
     * Enabled and disabled button text share one color here, so any visible difference between the
     * two states has to come from other slots, such as the disabled button background.
     */
    override val bsEnabledBtnText = figmaTextWhite
    override val bsDisabledBtnText = figmaTextWhite
    override val bsDisabledBtnBackground = figmaPrimaryGreen

    override val ssProtectionText = figmaTextBlueGold.copy(alpha = 0.75f)
    override val ssCardBackground = figmaTextBlueGold
    override val ssFooter = figmaTextWhite
    override val ssPassedItemTint = figmaPrimaryGreen
    override val ssHeaderBackground = figmaBlackGold
    override val ssBackground = figmaBlackGold
    override val ssIssueHeader = figmaTextWhite
    /**
     * The progress bar and its background use two different constants, so the filled part stays
     * distinct from the unfilled part.
     */
    override val ssProgressBar = figmaPrimaryWhite
    override val ssProgressBackground = figmaPrimaryGreen
    override val ssTabBarBackground = figmaGreyDarkGold
    override val ssEnabledBtnText = figmaTextWhite
    override val ssDisabledBtnText = figmaTextWhite
    override val ssDisabledBtnBackground = figmaPrimaryGreen
    override val ssPassPassedItemProLabelBackground = figmaPrimaryGreen
    override val ssIcon = figmaTextWhite
}
