/*
 * Declares the three colours every Feedback palette must override per theme.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class FeedbackColors {

    abstract val btnDisabled: Color

    abstract val textField: Color

    abstract val unfocusedColor: Color

}
