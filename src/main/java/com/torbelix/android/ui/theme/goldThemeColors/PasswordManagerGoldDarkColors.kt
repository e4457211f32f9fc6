/*
 * Maps each PasswordManagerColors slot to an imported palette constant through stateless getters.
 * One slot lowers the alpha of its base color.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.torbelix.android.ui.theme.defaultThemeColors.PasswordManagerColors
import unnamed.figmaSecondaryAvastPurpleBright
import unnamed.figmaSecondaryAvastPurpleLight
import unnamed.figmaStatusGreen
import unnamed.figmaTextGreyLight
import unnamed.figmaTextGreyMedium
import unnamed.figmaTextWhite

@Immutable
object PasswordManagerGoldDarkColors : PasswordManagerColors() {
    override val passwordManagerEmailColor: Color
        get() = figmaSecondaryAvastPurpleBright.copy(0.50f)

    override val passwordManagerSecondaryTextColor: Color
        get() = figmaTextGreyLight

    override val passwordManagerChooseAcountItemBorder: Color
        get() = figmaTextGreyMedium

    /**
     * Differs from the Even slot's constant, so a caller that chooses by parity gets two distinct
     * fills.
     */
    override val passwordManagerOptionDialogInitialBgOdd: Color
        get() = figmaStatusGreen

    override val passwordManagerOptionDialogInitialBgEven: Color
        get() = figmaSecondaryAvastPurpleLight

    override val passwordManagerChooseAccountEntryInitial: Color
        get() = figmaTextWhite

}
