/*
 * Dark gold zone history colours: only the text colour is overridden, set to white.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.ZoneHistoryColors
import unnamed.figmaPrimaryWhite

@Immutable
object ZoneHistoryGoldDarkColors: ZoneHistoryColors() {
    override val text = figmaPrimaryWhite
}
