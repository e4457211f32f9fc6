/*
 * Light bookmarks palette, an immutable singleton that overrides the same nine slots as
 * BookmarksDarkColors with fixed imported constants.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaAuxPurple7
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaTextBlack
import unnamed.figmaTextGreyMedium
import unnamed.figmaTextWhite
import unnamed.greyMedium

@Immutable
object BookmarksLightColors : BookmarksColors() {
    override val text = figmaTextBlack
    override val unfocusedIndicator = greyMedium
    /**
     * sectionBackground, logoCardEditor and border share one constant; in the dark palette the
     * shared trio is dialogBackground, logoCardEditor and border instead.
     */
    override val sectionBackground = figmaAuxPurple7
    override val dialogBackground = figmaPrimaryWhite
    override val createFolderText = figmaSecondaryAvastBlue
    override val logoCardEditor = figmaAuxPurple7
    override val textFieldLabelEditor = figmaTextGreyMedium
    override val border = figmaAuxPurple7
    override val dialogButtonText = figmaTextWhite
}
