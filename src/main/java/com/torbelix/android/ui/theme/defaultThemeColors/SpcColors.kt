/*
 * Declares the Color properties each Spc theme must supply, in two parallel groups prefixed bs and
 * ss. Both groups have protection text, a tab bar background and enabled or disabled button
 * colors. The ss group adds card, header, progress, issue and passed-item colors.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class SpcColors {
    abstract val bsProtectionText : Color
    abstract val bsIconTint : Color
    abstract val bsSubtitle : Color
    abstract val bsTabBarBackground : Color
    abstract val bsEnabledBtnText : Color
    abstract val bsDisabledBtnText : Color
    abstract val bsDisabledBtnBackground : Color
    abstract val ssProtectionText : Color
    abstract val ssCardBackground : Color
    abstract val ssFooter : Color
    abstract val ssPassedItemTint : Color
    abstract val ssHeaderBackground : Color
    abstract val ssBackground : Color
    abstract val ssIssueHeader : Color
    abstract val ssIcon : Color
    abstract val ssProgressBar : Color
    abstract val ssProgressBackground : Color
    abstract val ssPassPassedItemProLabelBackground : Color
    abstract val ssTabBarBackground : Color
    abstract val ssEnabledBtnText : Color
    abstract val ssDisabledBtnText : Color
    abstract val ssDisabledBtnBackground : Color
}
