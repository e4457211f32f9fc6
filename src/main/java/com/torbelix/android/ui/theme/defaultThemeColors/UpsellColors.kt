/*
 * Declares every color an upsell palette supplies. They are grouped as page background, then card
 * colors, then button and link colors, ending with the active pager indicator. Each concrete
 * palette must override all fifteen.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class UpsellColors() {

    abstract val background: Color
    //Card text
    abstract val cardBackground: Color
    abstract val cardText: Color
    abstract val proTitle: Color
    abstract val proSubtitle: Color
    abstract val proYearlyBtnText: Color
    abstract val purpleVariant: Color
    abstract val greyVariant: Color
    //Button
    abstract val buyBtnBackground: Color
    abstract val buttonText: Color
    abstract val linkifyText: Color
    abstract val moneyBackText: Color
    abstract val trivialText: Color
    abstract val lineThroughYearlyBtnText: Color
    abstract val horizontalPagerActive: Color
}
