/*
 * Maps every MyAccountColors slot to an imported palette constant through getters that carry no
 * state or logic. It overrides the same properties as MyAccountGoldLightColors. Several slots
 * here, such as tabBarOn, header and label, resolve to one shared constant, so editing that
 * constant recolors all of them at once.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.torbelix.android.ui.theme.defaultThemeColors.MyAccountColors
import unnamed.figmaGreyCharcoalGold
import unnamed.figmaGreyDark
import unnamed.figmaGreyDarkGold
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastPurpleLight
import unnamed.figmaStatusPink
import unnamed.figmaTextGreyLight
import unnamed.figmaTextWhite
import unnamed.greyMedium

@Immutable
object MyAccountGoldDarkColors : MyAccountColors() {
    override val text: Color
        get() = figmaPrimaryWhite

    override val authText: Color
        get() = figmaTextGreyLight

    override val authTitle: Color
        get() = figmaTextWhite

    /**
     * Shares its constant with divider, so both slots move together if that constant changes.
     */
    override val visibilityIcon: Color
        get() = figmaGreyDark

    override val upsellCardBg: Color
        get() = figmaGreyCharcoalGold

    override val upsellCardText: Color
        get() = figmaSecondaryAvastPurpleLight

    override val widgetSubtitle: Color
        get() = figmaTextGreyLight

    override val tabBarOff: Color
        get() = figmaGreyDarkGold

    override val tabBarOn: Color
        get() = figmaPrimaryGreen

    /**
     * tabBarTextOn and tabBarTextOff return the same color here, so among the tab-bar slots only
     * tabBarOn and tabBarOff differ between states.
     */
    override val tabBarTextOn: Color
        get() = figmaTextWhite

    override val tabBarTextOff: Color
        get() = figmaTextWhite

    override val header: Color
        get() = figmaPrimaryGreen

    override val activationCodeTitle: Color
        get() = figmaTextWhite

    /**
     * No other slot in this object uses this constant. The light object picks the same one, so
     * this slot does not change between the two.
     */
    override val activationCodeHeader: Color
        get() = figmaStatusPink

    override val textField: Color
        get() = figmaTextWhite

    override val unfocusedIndicator: Color
        get() = greyMedium

    override val linkifyText: Color
        get() = figmaPrimaryWhite

    override val divider: Color
        get() = figmaGreyDark

    override val rewardsText: Color
        get() = figmaPrimaryWhite

    override val syncUnchecked: Color
        get() = figmaTextWhite

    override val turnOnSyncTitle: Color
        get() = figmaTextWhite

    override val buttonText: Color
        get() = figmaTextWhite

    override val label: Color
        get() = figmaPrimaryGreen

    override val textFieldLabelEditor: Color
        get() = figmaTextWhite

}
