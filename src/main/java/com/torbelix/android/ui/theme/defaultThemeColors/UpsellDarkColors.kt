/*
 * Dark upsell palette that assigns all fifteen UpsellColors slots. One constant serves
 * proSubtitle, buyBtnBackground, moneyBackText and the active pager indicator, and a second serves
 * proTitle, linkifyText and trivialText.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import unnamed.figmaGreyCharcoal
import unnamed.figmaPrimaryGreenBright
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaSecondaryAvastBlueDark
import unnamed.figmaSecondaryAvastPurpleBright
import unnamed.figmaTextBlack
import unnamed.figmaTextGreyCool
import unnamed.figmaTextWhite

@Immutable
object UpsellDarkColors : UpsellColors() {
    override val background: Color = figmaSecondaryAvastBlue
    //Card text
    override val proTitle: Color = figmaPrimaryWhite
    override val proSubtitle: Color = figmaPrimaryGreenBright
    override val proYearlyBtnText: Color = figmaSecondaryAvastBlueDark
    /**
     * Overrides appear in a different order from UpsellColors. Kotlin matches overrides by name,
     * so the order has no effect.
     */
    override val cardBackground: Color = figmaGreyCharcoal
    override val cardText: Color = figmaTextWhite
    override val purpleVariant: Color = figmaSecondaryAvastPurpleBright
    override val greyVariant: Color = figmaTextGreyCool
    //Button
    override val buyBtnBackground: Color = figmaPrimaryGreenBright
    override val buttonText : Color = figmaTextBlack

    override val linkifyText: Color = figmaPrimaryWhite

    override val moneyBackText: Color = figmaPrimaryGreenBright

    override val trivialText: Color = figmaPrimaryWhite

    /**
     * copy(alpha = 0.7f) keeps the black constant's RGB at 70 percent opacity, softening the
     * struck-through price text.
     */
    override val lineThroughYearlyBtnText: Color = figmaTextBlack.copy(alpha = 0.7f)

    // Horizontal page indicator color
    override val horizontalPagerActive: Color = figmaPrimaryGreenBright
}
