/*
 * Holds the full color set for the theme as one immutable value: a Material `Colors` palette, a
 * few app-wide accent and disabled colors, and one color group for each screen area. The standard
 * Material roles are exposed as getters that read through to the wrapped palette, so callers can
 * take both custom and standard colors from a single object. Being a data class, it gets `copy()`
 * for building variants, and equality compares every constructor field.
 */
package com.torbelix.android.ui.theme

import androidx.compose.material.Colors
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.torbelix.android.ui.theme.defaultThemeColors.AboutColors
import com.torbelix.android.ui.theme.defaultThemeColors.AdBlockColors
import com.torbelix.android.ui.theme.defaultThemeColors.AntivirusColors
import com.torbelix.android.ui.theme.defaultThemeColors.AppWidgetsColors
import com.torbelix.android.ui.theme.defaultThemeColors.BookmarksColors
import com.torbelix.android.ui.theme.defaultThemeColors.BrowserAppearanceColors
import com.torbelix.android.ui.theme.defaultThemeColors.BrowserMenuColors
import com.torbelix.android.ui.theme.defaultThemeColors.BrowserVpnColors
import com.torbelix.android.ui.theme.defaultThemeColors.CmColors
import com.torbelix.android.ui.theme.defaultThemeColors.CommonColors
import com.torbelix.android.ui.theme.defaultThemeColors.DnsEditorColors
import com.torbelix.android.ui.theme.defaultThemeColors.DwVpnColors
import com.torbelix.android.ui.theme.defaultThemeColors.FeedbackColors
import com.torbelix.android.ui.theme.defaultThemeColors.HomeColors
import com.torbelix.android.ui.theme.defaultThemeColors.MyAccountColors
import com.torbelix.android.ui.theme.defaultThemeColors.OnboardingColors
import com.torbelix.android.ui.theme.defaultThemeColors.PasswordManagerColors
import com.torbelix.android.ui.theme.defaultThemeColors.PinColors
import com.torbelix.android.ui.theme.defaultThemeColors.SecurityAndDataColors
import com.torbelix.android.ui.theme.defaultThemeColors.SettingsColors
import com.torbelix.android.ui.theme.defaultThemeColors.SpcColors
import com.torbelix.android.ui.theme.defaultThemeColors.SplashColors
import com.torbelix.android.ui.theme.defaultThemeColors.StatisticsColors
import com.torbelix.android.ui.theme.defaultThemeColors.ThankYouColors
import com.torbelix.android.ui.theme.defaultThemeColors.UpsellColors
import com.torbelix.android.ui.theme.defaultThemeColors.ZoneHistoryColors
import com.torbelix.android.ui.theme.defaultThemeColors.ZoneSettingsColors

@Suppress("unused")
@Immutable data class ASBColors(
    val material: Colors,
    //start of custom colors
    val colorAccent: Color,
    val colorAccentLow: Color,
    val disabled: Color,
    val onDisabled: Color,
    val onboardingColors: OnboardingColors,
    val splashColors: SplashColors,
    val aboutColors: AboutColors,
    val upsellColors: UpsellColors,
    val cmColors: CmColors,
    val statisticsColors: StatisticsColors,
    val adBlockColors: AdBlockColors,
    val bookmarksColors: BookmarksColors,
    val browserMenuColors: BrowserMenuColors,
    val browserVpnColors: BrowserVpnColors,
    val dnsEditorColors: DnsEditorColors,
    val appWidgetsColors: AppWidgetsColors,
    val browserAppearanceColors: BrowserAppearanceColors,
    val dwVpnColors: DwVpnColors,
    val securityAndDataColors: SecurityAndDataColors,
    val zoneHistoryColors: ZoneHistoryColors,
    val homeColors: HomeColors,
    val zoneSettingsColors: ZoneSettingsColors,
    val myAccountColors: MyAccountColors,
    val spcColors: SpcColors,
    val thankYouColors: ThankYouColors,
    val feedbackColors: FeedbackColors,
    val settingsColors: SettingsColors,
    val pinColors: PinColors,
    val passwordManagerColors: PasswordManagerColors,
    val commonColors: CommonColors,
    val antivirusColors: AntivirusColors
) {
    //---------------------------Standard colors---------------------------------
    val background: Color get() = material.background
    /**
     * These getters have no backing fields, so they are left out of data-class equality,
     * `hashCode` and `copy()`. Each read returns the current value from `material`. To change any
     * of them, pass a new palette, as in `copy(material = other)`; they cannot be set one at a
     * time.
     */
    val error: Color get() = material.error
    val onBackground: Color get() = material.onBackground
    val onError: Color get() = material.onError
    /**
     * The `on*` roles come only from the Material palette, never from `colorAccent` or the screen
     * groups, so the two sets can disagree.
     */
    val onPrimary: Color get() = material.onPrimary
    val onSecondary: Color get() = material.onSecondary
    val onSurface: Color get() = material.onSurface
    val primary: Color get() = material.primary
    val primaryVariant: Color get() = material.primaryVariant
    val secondary: Color get() = material.secondary
    val secondaryVariant: Color get() = material.secondaryVariant
    val surface: Color get() = material.surface
    /**
     * The light flag also comes from `material` alone. The custom groups are never checked against
     * it, so a dark palette paired with light groups goes unnoticed.
     */
    val isLight: Boolean get() = material.isLight
}
