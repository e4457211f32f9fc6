/*
 * Light upsell palette for the same fifteen UpsellColors slots. cardBackground, purpleVariant and
 * moneyBackText share one constant, and proTitle and linkifyText share another.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import unnamed.figmaGreyDark
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryOrange
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaSecondaryAvastPurple
import unnamed.figmaTextGreyMedium
import unnamed.figmaTextWhite

@Immutable
object UpsellLightColors : UpsellColors() {
    override val background: Color = figmaPrimaryWhite
    //Card text
    override val proTitle: Color = figmaSecondaryAvastBlue
    override val proSubtitle: Color = figmaPrimaryOrange
    override val proYearlyBtnText: Color = figmaPrimaryWhite
    override val cardBackground: Color = figmaSecondaryAvastPurple
    override val cardText: Color = figmaTextWhite
    override val purpleVariant: Color = figmaSecondaryAvastPurple
    override val greyVariant: Color = figmaTextGreyMedium
    //Button
    override val buyBtnBackground: Color = figmaPrimaryGreen
    override val buttonText: Color = figmaPrimaryWhite
    override val linkifyText: Color = figmaSecondaryAvastBlue
    override val moneyBackText: Color = figmaSecondaryAvastPurple
    override val trivialText: Color = figmaGreyDark
    /**
     * Applies alpha 0.7 to the white text constant, whereas the dark palette applies it to black.
     * In both themes the struck-through text is drawn at 70 percent opacity.
     */
    override val lineThroughYearlyBtnText: Color = figmaTextWhite.copy(alpha = 0.7f)
    // Horizontal page indicator color
    override val horizontalPagerActive: Color = figmaGreyDark
}
