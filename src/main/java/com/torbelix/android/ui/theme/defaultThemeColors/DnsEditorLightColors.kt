/*
 * Light DnsEditor singleton; text is the constant CommonLightColors uses for dropdownMenuContent,
 * and dialogBackground the one light Material background and surface use.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaPrimaryWhite
import unnamed.figmaTextBlack
import unnamed.figmaTextGreyMedium
import unnamed.greyMedium

@Immutable
object DnsEditorLightColors : DnsEditorColors() {
    override val text = figmaTextBlack
    override val unfocusedIndicator = greyMedium
    override val dnsEditorLabel = figmaTextGreyMedium
    override val dialogBackground = figmaPrimaryWhite

}
