/*
 * Light-theme counterpart of the password manager colors, overriding the same six Color properties
 * of PasswordManagerColors with different base colors. Each value is stored once as a private val
 * when the object is first used, and its getter returns it unchanged, which is what the @Immutable
 * contract that Compose relies on requires.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaTextGreyDark
import unnamed.figmaTextGreyCool
import unnamed.figmaPrimaryGreen
import unnamed.figmaSecondaryAvastPurple
import unnamed.figmaTextWhite

@Immutable
object PasswordManagerLightColors : PasswordManagerColors() {
    /**
     * Half opacity, as in the dark set; only the base color differs.
     */
    private val emailColor = figmaSecondaryAvastBlue.copy(alpha = 0.5f)
    private val secondaryTextColor = figmaTextGreyDark
    private val chooseAccountItemBorderColor = figmaTextGreyCool
    private val optionDialogInitialBgOddColor = figmaPrimaryGreen
    private val optionDialogInitialBgEvenColor = figmaSecondaryAvastPurple
    /**
     * The entry initial color is the same constant in both themes.
     */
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
