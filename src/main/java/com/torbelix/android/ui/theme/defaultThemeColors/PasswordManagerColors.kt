/*
 * Declares six abstract Color members for the password manager, including an Even and Odd pair of
 * initial backgrounds that every implementation must supply.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class PasswordManagerColors {
    abstract val passwordManagerEmailColor: Color
    abstract val passwordManagerSecondaryTextColor: Color
    abstract val passwordManagerOptionDialogInitialBgEven: Color
    abstract val passwordManagerOptionDialogInitialBgOdd: Color
    abstract val passwordManagerChooseAccountEntryInitial: Color
    abstract val passwordManagerChooseAcountItemBorder: Color
}
