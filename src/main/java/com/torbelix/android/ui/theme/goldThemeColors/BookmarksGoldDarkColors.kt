/*
 * Gold-theme dark palette for BookmarksColors; the dialog, logo card editor and section
 * backgrounds share one constant.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.BookmarksColors
import unnamed.figmaGreyCharcoalGold
import unnamed.figmaPrimaryWhite
import unnamed.figmaTextGreyLight
import unnamed.figmaTextWhite
import unnamed.greyMedium

@Immutable
object BookmarksGoldDarkColors : BookmarksColors() {
    /**
     * copy keeps the RGB and sets alpha to 0.08, so the border adds only about 8% of its color to
     * whatever lies beneath.
     */
    override val border = figmaPrimaryWhite.copy(alpha = 0.08f)
    override val createFolderText = figmaPrimaryWhite
    override val dialogBackground = figmaGreyCharcoalGold
    override val dialogButtonText = figmaTextWhite
    override val logoCardEditor = figmaGreyCharcoalGold
    override val sectionBackground = figmaGreyCharcoalGold
    override val text = figmaTextGreyLight
    override val textFieldLabelEditor = figmaTextWhite
    /**
     * Same constant as the light variant.
     */
    override val unfocusedIndicator = greyMedium
}
