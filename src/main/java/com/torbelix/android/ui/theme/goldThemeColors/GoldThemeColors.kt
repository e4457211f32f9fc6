package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.material.Colors
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color
import com.torbelix.android.ui.theme.ASBColors
import unnamed.figmaBlackGold
import unnamed.figmaGreyCharcoalGold
import unnamed.figmaPrimaryWhite
import unnamed.figmaStatusRed
import unnamed.figmaTextBlack
import unnamed.figmaTextBlueGold
import unnamed.figmaTextGreyLight
import unnamed.figmaTextWhite
import unnamed.figmaWhiteGold
import unnamed.greyCool
import unnamed.figmaPrimaryGreen
import unnamed.figmaSecondaryBlackDark
import unnamed.figmaStatusPink

/**
 * Light gold palette, built once when this top-level value is initialised. Every ASBColors slot
 * gets a light object, and each has a dark counterpart below.
 */
val goldThemeLightColors: ASBColors = run {
		// Material slots that are not passed keep their lightColors defaults; only these six are
		// gold-specific.
		val materialColorsLight: Colors = lightColors(
			primary = figmaPrimaryWhite,
			background = figmaWhiteGold,
			surface = figmaPrimaryWhite,
			error = figmaStatusRed,
			onBackground = figmaTextBlueGold,
			onSurface = figmaTextBlack
		)

		// Active and passive progress share figmaPrimaryGreen, so only the threat colour sets a
		// state apart on the dashboard circle.
		val colorsLight: ASBColors = ASBColors(
			material = materialColorsLight,
			pageDashboardCircleProgressActive = figmaPrimaryGreen,
			pageDashboardCircleProgressPassive = figmaPrimaryGreen,
			pageDashboardCircleProgressThreat = greyCool,
			pageDashboardCircleClip = figmaPrimaryWhite,
			onboarding = OnboardingGoldLightColors,
			splash = SplashGoldLightColors,
			about = AboutGoldLightColors,
			upsell = UpsellGoldLightColors,
			cm = CmGoldLightColors,
			stats = StatisticsGoldLightColors,
			adblock = AdBlockGoldLightColors,
			bookmarks = BookmarksGoldLightColors,
			browserMenu = BrowserMenuGoldLightColors,
			browserVpn = BrowserVpnGoldLightColors,
			dnsEditor = DnsEditorGoldLightColors,
			appWidgets = AppWidgetsGoldLightColors,
			browserAppearance = BrowserAppearanceGoldLightColors,
			dwVpn = DwVpnGoldLightColors,
			securityAndData = SecurityAndDataGoldLightColors,
			zoneHistory = ZoneHistoryGoldLightColors,
			home = HomeGoldLightColors,
			zoneSettings = ZoneSettingsGoldLightColors,
			myAccount = MyAccountGoldLightColors,
			spc = SpcGoldLightColors,
			thankYou = ThankYouGoldLightColors,
			feedback = FeedbackGoldLightColors,
			settings = SettingsGoldLightColors,
			pins = PinGoldLightColors,
			passwordManager = PasswordManagerGoldLightColors,
			common = CommonGoldLightColors,
			antivirus = AntivirusGoldLightColors
		)
		colorsLight
	}

/**
 * Dark palette that mirrors goldThemeLightColors slot for slot. Any field added to ASBColors needs
 * an entry in both palettes.
 */
val goldThemeDarkColors: ASBColors = run {
		// error is figmaStatusPink here but figmaStatusRed in the light palette; slots that are
		// not passed keep their darkColors defaults.
		val materialColorsDark: Colors = darkColors(
			primary = figmaSecondaryBlackDark,
			background = figmaBlackGold,
			surface = figmaGreyCharcoalGold,
			error = figmaStatusPink,
			onBackground = figmaTextWhite,
			onSurface = figmaTextWhite
		)

		// The clip is Color.Black here and figmaPrimaryWhite in the light palette. Threat uses
		// figmaTextGreyLight instead of greyCool.
		val colorsDark: ASBColors = ASBColors(
			material = materialColorsDark,
			pageDashboardCircleProgressActive = figmaPrimaryGreen,
			pageDashboardCircleProgressPassive = figmaPrimaryGreen,
			pageDashboardCircleProgressThreat = figmaTextGreyLight,
			pageDashboardCircleClip = Color.Black,
			onboarding = OnboardingGoldDarkColors,
			splash = SplashGoldDarkColors,
			about = AboutGoldDarkColors,
			upsell = UpsellGoldDarkColors,
			cm = CmGoldDarkColors,
			stats = StatisticsGoldDarkColors,
			adblock = AbBlockGoldDarkColors,
			bookmarks = BookmarksGoldDarkColors,
			browserMenu = BrowserMenuGoldDarkColors,
			browserVpn = BrowserVpnGoldDarkColors,
			dnsEditor = DnsEditorGoldDarkColors,
			appWidgets = AppWidgetsGoldDarkColors,
			browserAppearance = BrowserAppearanceGoldDarkColors,
			dwVpn = DwVpnGoldDarkColors,
			securityAndData = SecurityAndDataGoldDarkColors,
			zoneHistory = ZoneHistoryGoldDarkColors,
			home = HomeGoldDarkColors,
			zoneSettings = ZoneSettingsGoldDarkColors,
			myAccount = MyAccountGoldDarkColors,
			spc = SpcGoldDarkColors,
			thankYou = ThankYouGoldDarkColors,
			feedback = FeedbackGoldDarkColors,
			settings = SettingsGoldDarkColors,
			pins = PinGoldDarkColors,
			passwordManager = PasswordManagerGoldDarkColors,
			common = CommonGoldDarkColors,
			antivirus = AntivirusGoldDarkColors
		)
		// run returns its last expression, so this ASBColors becomes the value of
		// goldThemeDarkColors.
		colorsDark
	}
