/*
 * Maps every MyAccountColors slot to an imported palette constant through stateless getters. It
 * pairs with MyAccountGoldDarkColors over the same property set. Unlike the dark object, its
 * tab-bar text slots differ between the on and off states. Several slots reuse one constant, so an
 * edit to a shared constant spreads across all of them.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.torbelix.android.ui.theme.defaultThemeColors.MyAccountColors
import unnamed.figmaGreyDark
import unnamed.figmaGreyLightGold
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaSecondaryAvastBlueDark
import unnamed.figmaStatusPink
import unnamed.figmaTextBlack
import unnamed.figmaTextBlueGold
import unnamed.figmaTextGreyDark
import unnamed.figmaTextGreyMedium
import unnamed.figmaTextWhite
import unnamed.greyCool
import unnamed.greyMedium

@Immutable
object MyAccountGoldLightColors : MyAccountColors() {
    override val text: Color
        get() = figmaSecondaryAvastBlue

    override val authText: Color
        get() = figmaTextBlack

    override val authTitle: Color
        get() = figmaSecondaryAvastBlueDark

    override val visibilityIcon: Color
        get() = greyCool

    override val upsellCardBg: Color
        get() = figmaPrimaryWhite

    override val upsellCardText: Color
        get() = figmaTextBlack

    override val widgetSubtitle: Color
        get() = figmaGreyDark

    override val tabBarOff: Color
        get() = figmaGreyLightGold

    override val tabBarOn: Color
        get() = figmaPrimaryGreen

    override val tabBarTextOn: Color
        get() = figmaTextWhite

    /**
     * Differs from tabBarTextOn, so here the text color also marks the tab state, not only the
     * tabBarOn and tabBarOff fills.
     */
    override val tabBarTextOff: Color
        get() = figmaTextBlueGold

    override val header: Color
        get() = figmaPrimaryGreen

    override val activationCodeTitle: Color
        get() = figmaSecondaryAvastBlue

    override val activationCodeHeader: Color
        get() = figmaStatusPink

    override val textField: Color
        get() = figmaTextBlack

    override val unfocusedIndicator: Color
        get() = greyMedium

    override val linkifyText: Color
        get() = figmaSecondaryAvastBlue

    /**
     * Reuses the constant of visibilityIcon, so both slots change together if it is edited.
     */
    override val divider: Color
        get() = greyCool

    override val rewardsText: Color
        get() = figmaTextGreyDark

    override val syncUnchecked: Color
        get() = figmaGreyDark

    /**
     * Same constant as authTitle. The slots text, activationCodeTitle and linkifyText share a
     * separate one.
     */
    override val turnOnSyncTitle: Color
        get() = figmaSecondaryAvastBlueDark

    /**
     * Matches tabBarTextOn, since both resolve to the same constant.
     */
    override val buttonText: Color
        get() = figmaTextWhite

    override val label: Color
        get() = figmaPrimaryGreen

    override val textFieldLabelEditor: Color
        get() = figmaTextGreyMedium

}
