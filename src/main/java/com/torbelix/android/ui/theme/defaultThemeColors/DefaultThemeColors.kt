/*
 * Builds the two complete ASBColors themes, one light and one dark, each combining a Material
 * Colors set with accent and disabled colours and one palette object per screen area. Material's
 * lightColors and darkColors fill every slot not passed here, such as secondary or onPrimary, from
 * their own defaults. Both values are top-level vals in one file, so the JVM initializes them
 * together in a single static initializer: reading either one also builds the other and loads
 * every palette object both reference. Any argument ASBColors declares without a default must be
 * passed in both calls.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color
import com.torbelix.android.ui.theme.ASBColors
import unnamed.figmaPrimaryBlackBg
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryOrange
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaSecondaryAvastBlueDark
import unnamed.figmaSecondaryBlackDark
import unnamed.figmaStatusGreen
import unnamed.figmaStatusPink
import unnamed.figmaTextBlack
import unnamed.figmaTextGreyLight
import unnamed.figmaTextWhite
import unnamed.greyCool

/**
 * Light theme: primary is the same constant CmLightColors uses for text and DwVpnLightColors for
 * dwVpnHeader, and background and surface share one constant. Each screen palette is the Light
 * object of its family, matched to its parameter by name, so the argument order may differ from
 * the constructor's.
 */
val defaultThemeLightColors =
    ASBColors(
        material = lightColors(
            primary = figmaSecondaryAvastBlue,
            background = figmaPrimaryWhite,
            surface = figmaPrimaryWhite,
            error = figmaStatusPink,
            onBackground = figmaTextBlack,
            onSurface = figmaTextBlack
        ),
        colorAccent = figmaPrimaryGreen,
        colorAccentLow = figmaPrimaryOrange,
        disabled = greyCool,
        onDisabled = figmaPrimaryWhite,
        onboardingColors = OnboardingLightColors,
        splashColors = SplashLightColors,
        aboutColors = AboutLightColors,
        upsellColors = UpsellLightColors,
        cmColors = CmLightColors,
        statisticsColors = StatisticsLightColors,
        adBlockColors = AdBlockLightColors,
        bookmarksColors = BookmarksLightColors,
        browserMenuColors = BrowserMenuLightColors,
        browserVpnColors = BrowserVpnLightColors,
        dnsEditorColors = DnsEditorLightColors,
        appWidgetsColors = AppWidgetsLightColors,
        browserAppearanceColors = BrowserAppearanceLightColors,
        dwVpnColors = DwVpnLightColors,
        securityAndDataColors = SecurityAndDataLightColors,
        zoneHistoryColors = ZoneHistoryLightColors,
        homeColors = HomeLightColors,
        zoneSettingsColors = ZoneSettingsLightColors,
        myAccountColors = MyAccountLightColors,
        spcColors = SpcLightColors,
        thankYouColors = ThankYouLightColors,
        feedbackColors = FeedbackLightColors,
        settingsColors = SettingsLightColors,
        pinColors = PinLightColors,
        passwordManagerColors = PasswordManagerLightColors,
        commonColors = CommonLightColors,
        antivirusColors = AntivirusLightColors,
    )

/**
 * Dark theme: error and colorAccentLow reuse the light theme's constants, while onDisabled
 * switches from the light theme's constant to Color.Black. Primary is the constant DwVpnDarkColors
 * uses for dwVpnHeader, and surface differs from background, unlike the light theme where both are
 * one constant.
 */
val defaultThemeDarkColors =
    ASBColors(
        material = darkColors(
            primary = figmaSecondaryBlackDark,
            background = figmaPrimaryBlackBg,
            surface = figmaSecondaryAvastBlueDark,
            error = figmaStatusPink,
            onBackground = figmaTextWhite,
            onSurface = figmaTextWhite
        ),
        colorAccent = figmaStatusGreen,
        colorAccentLow = figmaPrimaryOrange,
        disabled = figmaTextGreyLight,
        onDisabled = Color.Black,
        onboardingColors = OnboardingDarkColors,
        splashColors = SplashDarkColors,
        aboutColors = AboutDarkColors,
        upsellColors = UpsellDarkColors,
        cmColors = CmDarkColors,
        statisticsColors = StatisticsDarkColors,
        adBlockColors = AbBlockDarkColors,
        bookmarksColors = BookmarksDarkColors,
        browserMenuColors = BrowserMenuDarkColors,
        browserVpnColors = BrowserVpnDarkColors,
        dnsEditorColors = DnsEditorDarkColors,
        appWidgetsColors = AppWidgetsDarkColors,
        browserAppearanceColors = BrowserAppearanceDarkColors,
        dwVpnColors = DwVpnDarkColors,
        securityAndDataColors = SecurityAndDataDarkColors,
        zoneHistoryColors = ZoneHistoryDarkColors,
        homeColors = HomeDarkColors,
        zoneSettingsColors = ZoneSettingsDarkColors,
        myAccountColors = MyAccountDarkColors,
        spcColors = SpcDarkColors,
        thankYouColors = ThankYouDarkColors,
        feedbackColors = FeedbackDarkColors,
        settingsColors = SettingsDarkColors,
        pinColors = PinDarkColors,
        passwordManagerColors = PasswordManagerDarkColors,
        commonColors = CommonDarkColors,
        antivirusColors = AntivirusDarkColors,
    )
