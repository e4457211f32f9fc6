/*
 * Dark zone history palette, which sets its one text color from a shared palette constant.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import unnamed.figmaPrimaryWhite

@Immutable
object ZoneHistoryDarkColors : ZoneHistoryColors() {
    override val text: Color = figmaPrimaryWhite
}
