/*
 * Dark gold colours for the upsell screen, overriding UpsellColors with palette values: a charcoal
 * card on a black background, mostly white text, and the brighter green for accents such as the
 * money-back text, subtitle and active pager indicator.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.UpsellColors
import unnamed.figmaBlackGold
import unnamed.figmaGreyCharcoalGold
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryGreenBright
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlueDark
import unnamed.figmaTextGreyCool
import unnamed.figmaTextWhite

@Immutable
object UpsellGoldDarkColors : UpsellColors() {
    override val cardBackground = figmaGreyCharcoalGold
    override val cardText = figmaTextWhite
    override val buyBtnBackground = figmaPrimaryGreen
    /**
     * purpleVariant holds the same green as buyBtnBackground, so in this theme its value does not
     * match its name.
     */
    override val purpleVariant = figmaPrimaryGreen
    override val greyVariant = figmaTextGreyCool
    override val background = figmaBlackGold
    /**
     * This is the only text colour here taken from the dark secondary blue, unlike the white used
     * for the other button text.
     */
    override val proYearlyBtnText = figmaSecondaryAvastBlueDark
    override val lineThroughYearlyBtnText = figmaTextWhite
    override val proTitle = figmaPrimaryWhite
    override val linkifyText = figmaPrimaryWhite
    override val moneyBackText = figmaPrimaryGreenBright
    override val trivialText = figmaPrimaryWhite
    override val proSubtitle = figmaPrimaryGreenBright
    override val buttonText = figmaPrimaryWhite
    override val horizontalPagerActive = figmaPrimaryGreenBright
}
