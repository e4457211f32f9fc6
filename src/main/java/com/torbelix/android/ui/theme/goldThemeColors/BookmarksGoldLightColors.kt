/*
 * Gold-theme light palette for BookmarksColors; the dialog and logo card editor backgrounds share
 * one constant, while sections use another.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.BookmarksColors
import unnamed.figmaAuxPurple7
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaTextBlack
import unnamed.figmaTextBlueGold
import unnamed.figmaTextGreyMedium
import unnamed.figmaTextWhite
import unnamed.greyMedium

@Immutable
object BookmarksGoldLightColors : BookmarksColors() {
    /**
     * Same 0.08 alpha as the dark variant but over a different base color; 0.08 is roughly 20 of
     * 255, so the border stays faint.
     */
    override val border = figmaTextBlueGold.copy(alpha = 0.08f)
    override val createFolderText = figmaSecondaryAvastBlue
    override val dialogBackground = figmaPrimaryWhite
    /**
     * Matches the dark variant's dialog button text constant.
     */
    override val dialogButtonText = figmaTextWhite
    override val logoCardEditor = figmaPrimaryWhite
    override val sectionBackground = figmaAuxPurple7
    override val text = figmaTextBlack
    override val textFieldLabelEditor = figmaTextGreyMedium
    override val unfocusedIndicator = greyMedium
}
