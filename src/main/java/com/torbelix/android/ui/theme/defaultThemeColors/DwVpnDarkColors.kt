/*
 * Dark DwVpn singleton; dwVpnHeader reuses the constant passed as the dark Material primary.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaSecondaryBlackDark
import unnamed.figmaTextWhite

@Immutable
object DwVpnDarkColors: DwVpnColors() {
    override val text = figmaTextWhite
    override val dwVpnHeader = figmaSecondaryBlackDark

}
