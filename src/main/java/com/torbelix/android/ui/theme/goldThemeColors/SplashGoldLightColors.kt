/*
 * Light gold splash colors, overriding the same three slots as the dark splash object so that
 * either one can be supplied to the splash screen.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.SplashColors
import unnamed.figmaTextBlueGold
import unnamed.figmaTextGreyMedium
import unnamed.figmaWhiteGold

@Immutable
object SplashGoldLightColors : SplashColors() {
    override val text = figmaTextBlueGold
    override val background = figmaWhiteGold
    override val initializingText = figmaTextGreyMedium
}
