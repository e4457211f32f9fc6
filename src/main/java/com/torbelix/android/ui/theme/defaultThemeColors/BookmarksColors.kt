/*
 * Declares nine bookmark screen colors for text, backgrounds, dialogs, editor fields and borders;
 * each light and dark palette must override all of them.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class BookmarksColors {
    abstract val text: Color
    abstract val unfocusedIndicator: Color
    abstract val sectionBackground: Color
    abstract val dialogBackground: Color
    abstract val createFolderText: Color
    abstract val logoCardEditor: Color
    abstract val textFieldLabelEditor: Color
    abstract val border: Color
    abstract val dialogButtonText: Color
}
