/*
 * Light gold colours for the upsell screen, overriding UpsellColors with palette values: a white
 * card on a light background, dark blue titles and links, a purple money-back line and an orange
 * subtitle.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.UpsellColors
import unnamed.figmaGreyDark
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryOrange
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaSecondaryAvastPurple
import unnamed.figmaTextGreyMedium
import unnamed.figmaTextBlueGold
import unnamed.figmaTextWhite
import unnamed.figmaWhiteGold

@Immutable
object UpsellGoldLightColors : UpsellColors() {
        override val cardBackground = figmaPrimaryWhite
        override val cardText = figmaTextBlueGold
        override val buyBtnBackground = figmaPrimaryGreen
        /**
         * Here too purpleVariant holds the same green as buyBtnBackground, not a purple.
         */
        override val purpleVariant = figmaPrimaryGreen
        override val greyVariant = figmaTextGreyMedium
        override val background = figmaWhiteGold
        /**
         * The yearly button text and its struck-through text are both white here, while the dark
         * theme gives the first a dark blue.
         */
        override val proYearlyBtnText = figmaPrimaryWhite
        override val lineThroughYearlyBtnText = figmaTextWhite
        override val proTitle = figmaSecondaryAvastBlue
        override val linkifyText = figmaSecondaryAvastBlue
        override val moneyBackText = figmaSecondaryAvastPurple
        override val trivialText = figmaGreyDark
        override val proSubtitle = figmaPrimaryOrange
        override val buttonText = figmaPrimaryWhite
        override val horizontalPagerActive = figmaGreyDark
}
