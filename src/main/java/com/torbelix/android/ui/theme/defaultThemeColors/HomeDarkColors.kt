/*
 * Supplies the dark-theme colours for the home screen as a singleton subclass of HomeColors. A
 * private nested Values object binds each slot to an imported palette constant, and every override
 * returns its slot through a getter, so callers see only the HomeColors members. Nothing here is
 * mutable, so each getter returns the same value on every read.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaGreyCharcoal
import unnamed.figmaGreyLight
import unnamed.figmaPrimaryBlackBg
import unnamed.figmaPrimaryGreenBright
import unnamed.figmaPrimaryWhite
import unnamed.figmaTextBlack
import unnamed.figmaTextGreyCool
import unnamed.figmaTextWhite

@Immutable
object HomeDarkColors : HomeColors() {
    /**
     * tentaSunsetCardBg, speedDialCardBg, border and signOutAccountBtnBackground read one
     * constant, and cardIsNotReadBg, addressBarSearchBackground and bottomBarBg read another, so
     * editing a palette constant recolours every slot that reads it.
     */
    private object Values {
        val buttonBackground = figmaPrimaryGreenBright
        val buttonText = figmaTextBlack

        val modeNameColor = figmaTextGreyCool

        val tentaCardTitle = figmaGreyLight
        val tentaCardDescription = figmaPrimaryWhite

        val cardIsReadBg = figmaGreyLight
        val cardIsNotReadBg = figmaPrimaryBlackBg
        val promoCardText = figmaPrimaryWhite
        val tentaSunsetCardBg = figmaGreyCharcoal
        val speedDialCardBg = figmaGreyCharcoal
        val border = figmaGreyCharcoal
        val addressBarSearchBackground = figmaPrimaryBlackBg
        val addressBarItemColor = figmaPrimaryWhite
        val autocompleteItemText = figmaTextWhite

        val signOutAccountBtnBackground = figmaGreyCharcoal
        val signOutAccountBtnBIcon = figmaPrimaryWhite
        val bottomBarBg = figmaPrimaryBlackBg
    }

    /**
     * Each override leaves out its type, which is inferred from the Values field; that field must
     * be a subtype of the type HomeColors declares, or the override fails to compile.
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
