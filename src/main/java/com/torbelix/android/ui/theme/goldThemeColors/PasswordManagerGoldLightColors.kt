/*
 * Light gold password manager colors, held in a singleton that overrides six color slots of the
 * shared base class with imported palette constants. @Immutable tells Compose these values never
 * change, so composables reading them can skip recomposition.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.torbelix.android.ui.theme.defaultThemeColors.PasswordManagerColors
import unnamed.figmaPrimaryGreen
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaSecondaryAvastPurple
import unnamed.figmaTextGreyCool
import unnamed.figmaTextGreyDark
import unnamed.figmaTextWhite

@Immutable
object PasswordManagerGoldLightColors : PasswordManagerColors() {
    /**
     * Color.copy keeps the color and only replaces alpha, so the email color is drawn at 50%
     * opacity and half of what lies beneath shows through.
     */
    override val passwordManagerEmailColor: Color = figmaSecondaryAvastBlue.copy(alpha = 0.5f)
    override val passwordManagerSecondaryTextColor: Color = figmaTextGreyDark
    override val passwordManagerChooseAcountItemBorder: Color = figmaTextGreyCool
    override val passwordManagerOptionDialogInitialBgOdd = figmaPrimaryGreen
    override val passwordManagerOptionDialogInitialBgEven = figmaSecondaryAvastPurple
    override val passwordManagerChooseAccountEntryInitial = figmaTextWhite
}
