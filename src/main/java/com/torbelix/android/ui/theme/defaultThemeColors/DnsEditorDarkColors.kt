/*
 * Dark DnsEditor singleton; dialogBackground is the same constant used for
 * CmDarkColors.cardBackground and CommonDarkColors.dropdownMenuBackground, and unfocusedIndicator
 * uses Compose's built-in Color.Black.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import unnamed.figmaGreyCharcoal
import unnamed.figmaTextGreyLight
import unnamed.figmaTextWhite

@Immutable
object DnsEditorDarkColors : DnsEditorColors() {
    override val text = figmaTextGreyLight
    override val unfocusedIndicator = Color.Black
    override val dnsEditorLabel = figmaTextWhite
    override val dialogBackground = figmaGreyCharcoal

}
