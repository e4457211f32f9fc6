/*
 * Supplies the dark-theme colours for the account screens as a singleton subclass of
 * MyAccountColors. A private Values object maps each of the 24 members to an imported palette
 * constant, and the overrides expose those fields through getters, so the abstract contract is the
 * only public surface. Values is built once, on first access, and is then read unchanged.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaGreyCharcoal
import unnamed.figmaGreyDark
import unnamed.figmaPrimaryBlackBg
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastPurpleBright
import unnamed.figmaSecondaryAvastPurpleLight
import unnamed.figmaSecondaryBlackDark
import unnamed.figmaStatusGreen
import unnamed.figmaStatusPink
import unnamed.figmaTextGreyLight
import unnamed.figmaTextWhite
import unnamed.greyCool

@Immutable
object MyAccountDarkColors : MyAccountColors() {
    /**
     * authTitle, tabBarTextOff, activationCodeTitle, textField, syncUnchecked, turnOnSyncTitle and
     * textFieldLabelEditor read one constant, and text, linkifyText and rewardsText read another;
     * to recolour one slot, point it at a different constant rather than editing the shared one.
     */
    private object Values {
        val text = figmaPrimaryWhite
        val authText = figmaTextGreyLight
        val authTitle = figmaTextWhite

        val visibilityIcon = figmaGreyDark
        val upsellCardBg = figmaGreyCharcoal
        val upsellCardText = figmaSecondaryAvastPurpleLight
        val widgetSubtitle = figmaTextGreyLight
        /**
         * tabBarOn reads the same constant as upsellCardBg, while tabBarOff has a constant of its
         * own.
         */
        val tabBarOff = figmaSecondaryBlackDark
        val tabBarOn = figmaGreyCharcoal
        val tabBarTextOn = figmaStatusGreen
        val tabBarTextOff = figmaTextWhite
        val header = figmaSecondaryAvastPurpleBright
        val activationCodeTitle = figmaTextWhite
        /**
         * activationCodeHeader and label read the same constants as in MyAccountLightColors, so
         * these two look alike in both themes.
         */
        val activationCodeHeader = figmaStatusPink
        val textField = figmaTextWhite
        val unfocusedIndicator = greyCool
        val linkifyText = figmaPrimaryWhite
        val divider = figmaGreyDark
        val rewardsText = figmaPrimaryWhite
        val syncUnchecked = figmaTextWhite
        val turnOnSyncTitle = figmaTextWhite
        val buttonText = figmaPrimaryBlackBg
        /**
         * label reads the same constant as upsellCardText here.
         */
        val label = figmaSecondaryAvastPurpleLight
        val textFieldLabelEditor = figmaTextWhite
    }

    override val text get() = Values.text
    override val authText get() = Values.authText
    override val authTitle get() = Values.authTitle
    override val visibilityIcon get() = Values.visibilityIcon
    override val upsellCardBg get() = Values.upsellCardBg
    override val upsellCardText get() = Values.upsellCardText
    override val widgetSubtitle get() = Values.widgetSubtitle
    override val tabBarOff get() = Values.tabBarOff
    override val tabBarOn get() = Values.tabBarOn
    override val tabBarTextOn get() = Values.tabBarTextOn
    override val tabBarTextOff get() = Values.tabBarTextOff
    override val header get() = Values.header
    override val activationCodeTitle get() = Values.activationCodeTitle
    override val activationCodeHeader get() = Values.activationCodeHeader
    override val textField get() = Values.textField
    override val unfocusedIndicator get() = Values.unfocusedIndicator
    override val linkifyText get() = Values.linkifyText
    override val divider get() = Values.divider
    override val rewardsText get() = Values.rewardsText
    override val syncUnchecked get() = Values.syncUnchecked
    override val turnOnSyncTitle get() = Values.turnOnSyncTitle
    override val buttonText get() = Values.buttonText
    override val label get() = Values.label
    override val textFieldLabelEditor get() = Values.textFieldLabelEditor
}
