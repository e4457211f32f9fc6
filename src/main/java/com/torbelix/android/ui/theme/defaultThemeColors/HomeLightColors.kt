/*
 * Supplies the light-theme counterpart of HomeDarkColors: the same HomeColors members, bound
 * through its own private Values object to a different set of imported palette constants. Any
 * member added to HomeColors has to be overridden here and in the dark object alike, with a
 * matching field in each Values.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaAuxPurple7
import unnamed.figmaGreyDark
import unnamed.figmaGreyLight
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaTextBlack
import unnamed.figmaTextGreyLight
import unnamed.figmaTextGreyMedium
import unnamed.greyMedium

@Immutable
object HomeLightColors : HomeColors() {
    /**
     * speedDialCardBg, border and signOutAccountBtnBackground read one constant, and buttonText,
     * cardIsNotReadBg, tentaSunsetCardBg and bottomBarBg read another, so a change to either
     * constant moves every slot that uses it.
     */
    private object Values {
        val buttonBackground = figmaPrimaryGreen
        val buttonText = figmaPrimaryWhite

        val modeNameColor = figmaTextGreyMedium

        val tentaCardTitle = figmaTextBlack
        val tentaCardDescription = figmaSecondaryAvastBlue

        val cardIsReadBg = figmaTextGreyLight
        val cardIsNotReadBg = figmaPrimaryWhite
        val promoCardText = figmaSecondaryAvastBlue
        val tentaSunsetCardBg = figmaPrimaryWhite
        val speedDialCardBg = figmaAuxPurple7
        val border = figmaAuxPurple7
        val addressBarSearchBackground = figmaGreyLight
        val addressBarItemColor = figmaGreyDark
        /**
         * autocompleteItemText reads greyMedium, the one import here without the prefix the other
         * palette constants share.
         */
        val autocompleteItemText = greyMedium

        val signOutAccountBtnBackground = figmaAuxPurple7
        val signOutAccountBtnBIcon = figmaGreyDark
        val bottomBarBg = figmaPrimaryWhite
    }

    /**
     * The getters read Values on every access rather than keeping their own copy, but since Values
     * holds only vals, the result is the same each time.
     */
    override val buttonBackground get() = Values.buttonBackground
    override val buttonText get() = Values.buttonText
    override val modeNameColor get() = Values.modeNameColor
    override val tentaCardTitle get() = Values.tentaCardTitle
    override val tentaCardDescription get() = Values.tentaCardDescription

    override val cardIsReadBg get() = Values.cardIsReadBg
    override val cardIsNotReadBg get() = Values.cardIsNotReadBg
    override val promoCardText get() = Values.promoCardText
    override val tentaSunsetCardBg get() = Values.tentaSunsetCardBg
    override val speedDialCardBg get() = Values.speedDialCardBg
    override val border get() = Values.border
    override val addressBarSearchBackground get() = Values.addressBarSearchBackground
    override val addressBarItemColor get() = Values.addressBarItemColor
    override val autocompleteItemText get() = Values.autocompleteItemText
    override val signOutAccountBtnBackground get() = Values.signOutAccountBtnBackground
    override val signOutAccountBtnBIcon get() = Values.signOutAccountBtnBIcon
    override val bottomBarBg get() = Values.bottomBarBg
}
