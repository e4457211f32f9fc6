/*
 * Light DwVpn singleton; dwVpnHeader reuses the light Material primary constant, while text draws
 * on a constant used nowhere else in these palettes.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaSecondaryAvastPurple

@Immutable
object DwVpnLightColors: DwVpnColors() {
    override val text = figmaSecondaryAvastPurple
    override val dwVpnHeader = figmaSecondaryAvastBlue

}
