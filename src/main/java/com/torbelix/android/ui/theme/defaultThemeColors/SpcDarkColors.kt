/*
 * Dark Spc colors: overrides all twenty-two SpcColors properties with private values read once
 * from shared constants when the object first initializes. Every role present in both the bs and
 * ss groups (protection text, tab bar background and the three button colors) uses the same
 * constant in each group, so changing that constant shifts both groups together.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import unnamed.figmaSecondaryAvastPurpleBright
import unnamed.figmaPrimaryWhite
import unnamed.figmaTextGreyLight
import unnamed.figmaSecondaryBlackDark
import unnamed.figmaTextGreyCool
import unnamed.figmaPrimaryGreenBright
import unnamed.figmaGreyCharcoal
import unnamed.figmaTextWhite
import unnamed.figmaPrimaryBlackBg

@Immutable
object SpcDarkColors : SpcColors() {
    /**
     * Also used for ssProtectionText and ssPassPassedItemProLabelBackground.
     */
    private val bsProtectionTextColor = figmaSecondaryAvastPurpleBright
    /**
     * bsIconTint uses figmaPrimaryWhite while ssIcon uses figmaTextWhite, so the two icon roles
     * can be changed independently.
     */
    private val bsIconTintColor = figmaPrimaryWhite
    private val bsSubtitleColor = figmaTextGreyLight
    /**
     * Shared with ssTabBarBackground and ssProgressBackground.
     */
    private val bsTabBarBackgroundColor = figmaSecondaryBlackDark
    private val bsEnabledBtnTextColor = figmaTextGreyCool
    private val bsDisabledBtnTextColor = figmaPrimaryGreenBright
    /**
     * Also used for the ss disabled button background and the card background.
     */
    private val bsDisabledBtnBackgroundColor = figmaGreyCharcoal
    private val ssProtectionTextColor = figmaSecondaryAvastPurpleBright
    private val ssCardBackgroundColor = figmaGreyCharcoal
    private val ssFooterColor = figmaTextWhite
    /**
     * figmaPrimaryGreenBright also fills the progress bar and both disabled button text colors.
     */
    private val ssPassedItemTintColor = figmaPrimaryGreenBright
    /**
     * Header and screen background share one constant, so they cannot differ in this theme without
     * a new value.
     */
    private val ssHeaderBackgroundColor = figmaPrimaryBlackBg
    private val ssBackgroundColor = figmaPrimaryBlackBg
    /**
     * Footer, issue header and icon all use figmaTextWhite.
     */
    private val ssIssueHeaderColor = figmaTextWhite
    private val ssProgressBarColor = figmaPrimaryGreenBright
    private val ssProgressBackgroundColor = figmaSecondaryBlackDark
    private val ssTabBarBackgroundColor = figmaSecondaryBlackDark
    private val ssEnabledBtnTextColor = figmaTextGreyCool
    private val ssDisabledBtnTextColor = figmaPrimaryGreenBright
    private val ssDisabledBtnBackgroundColor = figmaGreyCharcoal
    private val ssPassPassedItemProLabelBackgroundColor = figmaSecondaryAvastPurpleBright
    private val ssIconColor = figmaTextWhite

    override val bsProtectionText: Color
        get() = bsProtectionTextColor

    override val bsIconTint: Color
        get() = bsIconTintColor

    override val bsSubtitle: Color
        get() = bsSubtitleColor

    override val bsTabBarBackground: Color
        get() = bsTabBarBackgroundColor

    override val bsEnabledBtnText: Color
        get() = bsEnabledBtnTextColor

    override val bsDisabledBtnText: Color
        get() = bsDisabledBtnTextColor

    override val bsDisabledBtnBackground: Color
        get() = bsDisabledBtnBackgroundColor

    override val ssProtectionText: Color
        get() = ssProtectionTextColor

    override val ssCardBackground: Color
        get() = ssCardBackgroundColor

    override val ssFooter: Color
        get() = ssFooterColor

    override val ssPassedItemTint: Color
        get() = ssPassedItemTintColor

    override val ssHeaderBackground: Color
        get() = ssHeaderBackgroundColor

    override val ssBackground: Color
        get() = ssBackgroundColor

    override val ssIssueHeader: Color
        get() = ssIssueHeaderColor

    override val ssProgressBar: Color
        get() = ssProgressBarColor

    override val ssProgressBackground: Color
        get() = ssProgressBackgroundColor

    override val ssTabBarBackground: Color
        get() = ssTabBarBackgroundColor

    override val ssEnabledBtnText: Color
        get() = ssEnabledBtnTextColor

    override val ssDisabledBtnText: Color
        get() = ssDisabledBtnTextColor

    override val ssDisabledBtnBackground: Color
        get() = ssDisabledBtnBackgroundColor

    override val ssPassPassedItemProLabelBackground: Color
        get() = ssPassPassedItemProLabelBackgroundColor

    /**
     * ssIconColor is declared last, yet the order does not matter: each initializer reads only
     * imported constants, and all of them finish before any getter can be called from outside the
     * object.
     */
    override val ssIcon: Color
        get() = ssIconColor
}
