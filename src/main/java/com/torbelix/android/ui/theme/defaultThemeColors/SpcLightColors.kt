/*
 * Supplies the light colors for the SpcColors contract by binding each overridden property to one
 * of the palette constants imported from the unnamed package. Several properties share one
 * constant, so editing that constant recolors all of them at once. Every value is set when the
 * object is first used, so callers read the same Color instances for the life of the process.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import unnamed.figmaAuxPurple4
import unnamed.figmaAuxPurple6
import unnamed.figmaGreyDark
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryGreenBright
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaSecondaryAvastBlueDark
import unnamed.figmaSecondaryAvastPurple
import unnamed.figmaSecondaryAvastPurpleBright
import unnamed.figmaSecondaryAvastPurpleLight
import unnamed.figmaStatusPink
import unnamed.figmaTextWhite

/**
 * Tells Compose the object never changes, so composables that receive it can skip recomposition
 * when they get the same instance again.
 */
@Immutable
object SpcLightColors : SpcColors() {
    override val bsProtectionText: Color = figmaSecondaryAvastPurple
    override val bsIconTint: Color = figmaSecondaryAvastBlue
    override val bsSubtitle: Color = figmaGreyDark
    override val bsTabBarBackground: Color = figmaAuxPurple6
    override val bsEnabledBtnText: Color = figmaPrimaryGreen
    /**
     * Uses the same constant as bsTabBarBackground, so changing that constant recolors both.
     */
    override val bsDisabledBtnText: Color = figmaAuxPurple6
    override val bsDisabledBtnBackground: Color = figmaPrimaryGreen

    override val ssProtectionText: Color = figmaSecondaryAvastPurpleBright
    override val ssCardBackground: Color = figmaPrimaryWhite
    /**
     * ssFooter, ssHeaderBackground and ssEnabledBtnText all use one constant, so giving one of
     * them its own color needs a separate constant.
     */
    override val ssFooter: Color = figmaSecondaryAvastBlue
    override val ssPassedItemTint: Color = figmaPrimaryGreen
    override val ssHeaderBackground: Color = figmaSecondaryAvastBlue
    override val ssBackground: Color = figmaAuxPurple6
    override val ssIssueHeader: Color = figmaStatusPink
    override val ssProgressBar: Color = figmaPrimaryGreenBright
    override val ssProgressBackground: Color = figmaSecondaryAvastBlueDark
    override val ssTabBarBackground: Color = figmaAuxPurple4
    override val ssEnabledBtnText: Color = figmaSecondaryAvastBlue
    override val ssDisabledBtnText: Color = figmaPrimaryWhite
    /**
     * Shares its constant with ssPassPassedItemProLabelBackground below.
     */
    override val ssDisabledBtnBackground: Color = figmaSecondaryAvastPurpleLight
    override val ssPassPassedItemProLabelBackground: Color = figmaSecondaryAvastPurpleLight
    override val ssIcon: Color = figmaTextWhite
}
