/*
 * Declares the four colours every DnsEditor palette must override in each theme variant.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class DnsEditorColors {

    abstract val text: Color

    abstract val unfocusedIndicator: Color

    abstract val dnsEditorLabel: Color

    abstract val dialogBackground: Color

}
