/*
 * Supplies the dark-theme colors of the password manager screens by overriding six Color
 * properties of PasswordManagerColors. Each getter returns a private value set once when the
 * object is first used, so every read yields the same Color, as the @Immutable annotation promises
 * to Compose.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import unnamed.figmaSecondaryAvastPurpleBright
import unnamed.figmaTextGreyLight
import unnamed.figmaTextGreyMedium
import unnamed.figmaStatusGreen
import unnamed.figmaSecondaryAvastPurpleLight
import unnamed.figmaTextWhite

@Immutable
object PasswordManagerDarkColors : PasswordManagerColors() {

    /**
     * copy keeps the base color's red, green and blue and sets alpha to 0.5, so this color is
     * drawn at half opacity.
     */
    private val emailColor = figmaSecondaryAvastPurpleBright.copy(alpha = 0.5f)
    private val secondaryTextColor = figmaTextGreyLight
    private val chooseAccountItemBorderColor = figmaTextGreyMedium
    private val optionDialogInitialBgOddColor = figmaStatusGreen
    private val optionDialogInitialBgEvenColor = figmaSecondaryAvastPurpleLight
    private val chooseAccountEntryInitialColor = figmaTextWhite

    override val passwordManagerEmailColor: Color
        get() = emailColor

    override val passwordManagerSecondaryTextColor: Color
        get() = secondaryTextColor

    override val passwordManagerChooseAcountItemBorder: Color
        get() = chooseAccountItemBorderColor

    override val passwordManagerOptionDialogInitialBgOdd: Color
        get() = optionDialogInitialBgOddColor

    override val passwordManagerOptionDialogInitialBgEven: Color
        get() = optionDialogInitialBgEvenColor

    override val passwordManagerChooseAccountEntryInitial: Color
        get() = chooseAccountEntryInitialColor
}
