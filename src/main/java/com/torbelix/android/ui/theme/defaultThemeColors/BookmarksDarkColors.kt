/*
 * Dark bookmarks palette as an immutable singleton; several slots share one imported constant, so
 * changing that constant shifts all of them together.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.black
import unnamed.figmaGreyCharcoal
import unnamed.figmaGreyDark
import unnamed.figmaPrimaryBlackBg
import unnamed.figmaPrimaryWhite
import unnamed.figmaTextGreyLight
import unnamed.figmaTextWhite

@Immutable
object BookmarksDarkColors : BookmarksColors() {
    override val text = figmaTextGreyLight
    override val unfocusedIndicator = black
    override val sectionBackground = figmaGreyDark
    /**
     * dialogBackground, logoCardEditor and border all reference one constant.
     */
    override val dialogBackground = figmaGreyCharcoal
    override val createFolderText = figmaPrimaryWhite
    override val logoCardEditor = figmaGreyCharcoal
    override val textFieldLabelEditor = figmaTextWhite
    override val border = figmaGreyCharcoal
    override val dialogButtonText = figmaPrimaryBlackBg
}
