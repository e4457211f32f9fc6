/*
 * Declares the three Color properties that each Pin color set must supply.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class PinColors {
    abstract val pinCard: Color
    abstract val pinCardContent: Color
    abstract val textToolTip: Color
}
