/*
 * Light gold colors for the same bs and ss slots as the dark object, so the two objects can be
 * swapped one for one. The protection text, passed item tint, progress and disabled button
 * background values match the dark variant; the text, background and icon colors change.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.SpcColors
import unnamed.figmaAuxPurple6
import unnamed.figmaGreyDark
import unnamed.figmaGreyLightGold
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaTextBlack
import unnamed.figmaTextBlueGold
import unnamed.figmaWhiteGold

@Immutable
object SpcGoldLightColors : SpcColors() {
    /**
     * The protection text is the imported color at 75% opacity, the same value that the dark
     * variant and the ss group use.
     */
    override val bsProtectionText = figmaTextBlueGold.copy(alpha = 0.75f)
    override val bsIconTint = figmaSecondaryAvastBlue
    override val bsSubtitle = figmaGreyDark
    override val bsTabBarBackground = figmaGreyLightGold
    override val bsEnabledBtnText = figmaTextBlack
    /**
     * Unlike the dark variant, enabled and disabled button text differ here, so the text color
     * alone tells the two states apart.
     */
    override val bsDisabledBtnText = figmaAuxPurple6
    override val bsDisabledBtnBackground = figmaPrimaryGreen

    override val ssProtectionText = figmaTextBlueGold.copy(alpha = 0.75f)
    override val ssCardBackground = figmaPrimaryWhite
    override val ssFooter = figmaSecondaryAvastBlue
    override val ssPassedItemTint = figmaPrimaryGreen
    override val ssHeaderBackground = figmaWhiteGold
    override val ssBackground = figmaWhiteGold
    override val ssIssueHeader = figmaTextBlack
    /**
     * The progress bar and its background keep the same constants as the dark variant, so progress
     * looks the same in both variants.
     */
    override val ssProgressBar = figmaPrimaryWhite
    override val ssProgressBackground = figmaPrimaryGreen
    override val ssTabBarBackground = figmaGreyLightGold
    override val ssEnabledBtnText = figmaSecondaryAvastBlue
    override val ssDisabledBtnText = figmaPrimaryWhite
    override val ssDisabledBtnBackground = figmaPrimaryGreen
    override val ssPassPassedItemProLabelBackground = figmaPrimaryGreen
    override val ssIcon = figmaTextBlack
}
