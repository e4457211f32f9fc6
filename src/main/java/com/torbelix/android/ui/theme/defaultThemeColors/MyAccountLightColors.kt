/*
 * Supplies the light-theme account colours, overriding the same 24 MyAccountColors members as
 * MyAccountDarkColors through its own private Values object. Both objects satisfy the same
 * abstract type, so code written against MyAccountColors works with either.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaAuxPurple7
import unnamed.figmaGreyDark
import unnamed.figmaPrimaryGreen
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaSecondaryAvastBlueDark
import unnamed.figmaSecondaryAvastPurple
import unnamed.figmaSecondaryAvastPurpleLight
import unnamed.figmaStatusPink
import unnamed.figmaTextBlack
import unnamed.figmaTextGreyDark
import unnamed.figmaTextGreyMedium
import unnamed.figmaTextWhite
import unnamed.greyCool
import unnamed.greyMedium

@Immutable
object MyAccountLightColors : MyAccountColors() {
    /**
     * text, activationCodeTitle and linkifyText read one constant, and visibilityIcon and divider
     * read another; editing a shared constant recolours each slot that reads it.
     */
    private object Values {
        val text = figmaSecondaryAvastBlue
        val authText = figmaTextBlack
        val authTitle = figmaSecondaryAvastBlueDark

        val visibilityIcon = greyCool
        val upsellCardBg = figmaAuxPurple7
        val upsellCardText = figmaTextBlack
        val widgetSubtitle = figmaGreyDark
        /**
         * The text of an off tab uses the same constant as the background of an on tab, so that
         * hue appears as fill when a tab is on and as lettering when it is off; tabBarOff shares
         * its constant with upsellCardBg.
         */
        val tabBarOff = figmaAuxPurple7
        val tabBarOn = figmaPrimaryGreen
        val tabBarTextOn = figmaTextWhite
        val tabBarTextOff = figmaPrimaryGreen
        val header = figmaSecondaryAvastPurple
        val activationCodeTitle = figmaSecondaryAvastBlue
        val activationCodeHeader = figmaStatusPink
        val textField = figmaTextBlack
        /**
         * unfocusedIndicator reads greyMedium here but greyCool in the dark object.
         */
        val unfocusedIndicator = greyMedium
        val linkifyText = figmaSecondaryAvastBlue
        val divider = greyCool
        val rewardsText = figmaTextGreyDark
        val syncUnchecked = figmaGreyDark
        val turnOnSyncTitle = figmaSecondaryAvastBlueDark
        val buttonText = figmaTextWhite
        val label = figmaSecondaryAvastPurpleLight
        val textFieldLabelEditor = figmaTextGreyMedium
    }

    /**
     * Each getter's type is inferred from its Values field and must be a Color subtype to satisfy
     * the abstract member.
     */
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
