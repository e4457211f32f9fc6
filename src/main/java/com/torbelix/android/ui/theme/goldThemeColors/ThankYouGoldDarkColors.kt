/*
 * Dark gold thank-you colours: the header and title share a single white value.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.ThankYouColors
import unnamed.figmaTextWhite

@Immutable
object ThankYouGoldDarkColors : ThankYouColors() {
    override val header = figmaTextWhite
    override val title = figmaTextWhite
}
