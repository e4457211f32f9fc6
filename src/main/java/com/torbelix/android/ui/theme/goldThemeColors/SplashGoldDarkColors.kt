/*
 * Dark gold splash colors: a singleton overriding the text, background and initializing text slots
 * of the base splash colors with imported constants.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.SplashColors
import unnamed.figmaBlackGold
import unnamed.figmaPrimaryWhite
import unnamed.figmaTextWhite

@Immutable
object SplashGoldDarkColors : SplashColors() {
    override val text = figmaPrimaryWhite
    override val background = figmaBlackGold
    override val initializingText = figmaTextWhite
}
