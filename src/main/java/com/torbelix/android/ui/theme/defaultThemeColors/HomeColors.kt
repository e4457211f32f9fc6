/*
 * Declares the seventeen colours a Home palette must supply, covering the bottom bar, cards,
 * address bar, autocomplete, speed dial and buttons. Because each is abstract, any concrete
 * subclass has to override every one, or compilation fails.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class HomeColors {

    abstract val bottomBarBg: Color

    abstract val tentaSunsetCardBg: Color

    abstract val cardIsNotReadBg: Color

    abstract val cardIsReadBg: Color

    abstract val tentaCardDescription: Color

    abstract val tentaCardTitle: Color

    abstract val signOutAccountBtnBIcon: Color

    abstract val signOutAccountBtnBackground: Color

    abstract val buttonText: Color

    abstract val addressBarSearchBackground: Color

    abstract val modeNameColor: Color

    abstract val addressBarItemColor: Color

    abstract val autocompleteItemText: Color

    abstract val border: Color

    abstract val speedDialCardBg: Color

    abstract val buttonBackground: Color

    abstract val promoCardText: Color

}
