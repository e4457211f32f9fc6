/*
 * Maps each HomeColors slot to an imported palette constant through getters that hold no state.
 * Two slots build a see-through color from a base constant with copy(alpha = ...). It overrides
 * exactly the properties that HomeGoldLightColors overrides.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.torbelix.android.ui.theme.defaultThemeColors.HomeColors
import unnamed.figmaGreyCharcoal
import unnamed.figmaGreyCharcoalGold
import unnamed.figmaGreyLight
import unnamed.figmaPrimaryBlackBg
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaTextWhite

@Immutable
object HomeGoldDarkColors : HomeColors() {
    override val buttonBackground: Color
        get() = figmaPrimaryGreen

    override val buttonText: Color
        get() = figmaTextWhite

    override val modeNameColor: Color
        get() = figmaTextWhite.copy(alpha = 0.5f)

    override val tentaCardTitle: Color
        get() = figmaGreyLight

    override val tentaCardDescription: Color
        get() = figmaPrimaryWhite

    /**
     * Returns the same constant as tentaCardTitle, so editing that constant recolors both slots.
     */
    override val cardIsReadBg: Color
        get() = figmaGreyLight

    override val cardIsNotReadBg: Color
        get() = figmaPrimaryBlackBg

    override val promoCardText: Color
        get() = figmaPrimaryWhite

    override val tentaSunsetCardBg: Color
        get() = figmaGreyCharcoal

    override val speedDialCardBg: Color
        get() = figmaGreyCharcoalGold

    override val border: Color
        get() = figmaPrimaryWhite.copy(alpha = 0.08f)

    override val addressBarSearchBackground: Color
        get() = figmaGreyCharcoalGold

    override val addressBarItemColor: Color
        get() = figmaPrimaryWhite

    override val autocompleteItemText: Color
        get() = figmaTextWhite

    override val signOutAccountBtnBackground: Color
        get() = figmaGreyCharcoal

    override val signOutAccountBtnBIcon: Color
        get() = figmaPrimaryGreen

    override val bottomBarBg: Color
        get() = figmaGreyCharcoalGold
}
