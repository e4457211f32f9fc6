/*
 * Declares the two colors, title and header, that each thank-you palette supplies.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class ThankYouColors() {
    abstract val title: Color
    abstract val header: Color
}
