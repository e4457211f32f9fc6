/*
 * Declares the two colours each DwVpn palette must override.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class DwVpnColors {

    abstract val text: Color

    abstract val dwVpnHeader: Color

}
