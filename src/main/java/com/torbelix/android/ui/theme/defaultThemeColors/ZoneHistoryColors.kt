/*
 * Declares the single text color a zone history palette must supply.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class ZoneHistoryColors() {
    abstract val text: Color
}
