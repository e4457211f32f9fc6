/*
 * Maps each HomeColors slot to an imported palette constant through stateless getters. It covers
 * the same property set as HomeGoldDarkColors but makes different choices. Two slots,
 * modeNameColor and border, reuse one base constant at different alpha values.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.torbelix.android.ui.theme.defaultThemeColors.HomeColors
import unnamed.figmaAuxPurple7
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaTextBlack
import unnamed.figmaTextBlueGold
import unnamed.figmaTextGreyLight
import unnamed.figmaTextGreyMedium
import unnamed.figmaTextWhite
import unnamed.greyMedium

@Immutable
object HomeGoldLightColors : HomeColors() {
    override val buttonBackground: Color
        get() = figmaPrimaryGreen

    override val buttonText: Color
        get() = figmaTextWhite

    override val modeNameColor: Color
        get() = figmaTextBlueGold.copy(alpha = 0.5f)

    override val tentaCardTitle: Color
        get() = figmaTextBlack

    override val tentaCardDescription: Color
        get() = figmaSecondaryAvastBlue

    override val cardIsReadBg: Color
        get() = figmaTextGreyLight

    override val cardIsNotReadBg: Color
        get() = figmaPrimaryWhite

    override val promoCardText: Color
        get() = figmaSecondaryAvastBlue

    override val tentaSunsetCardBg: Color
        get() = figmaPrimaryWhite

    override val speedDialCardBg: Color
        get() = figmaPrimaryWhite

    override val border: Color
        get() = figmaTextBlueGold.copy(alpha = 0.08f)

    override val addressBarSearchBackground: Color
        get() = figmaPrimaryWhite

    override val addressBarItemColor: Color
        get() = figmaTextGreyMedium

    override val autocompleteItemText: Color
        get() = greyMedium

    override val signOutAccountBtnBackground: Color
        get() = figmaAuxPurple7

    override val signOutAccountBtnBIcon: Color
        get() = figmaPrimaryGreen

    override val bottomBarBg: Color
        get() = figmaPrimaryWhite
}
