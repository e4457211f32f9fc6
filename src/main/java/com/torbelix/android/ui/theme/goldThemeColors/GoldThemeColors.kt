/*
 * Builds the two gold ASBColors palettes, light and dark, each from a Material Colors scheme plus
 * one singleton per screen or feature area from the GoldLight or GoldDark objects. Both are
 * top-level vals computed once, when this file's class is first loaded, and then shared by every
 * reader. The two builders pass the same ASBColors parameters in the same order.
 */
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
 * run gives a scoped block whose last expression, colorsLight, becomes the value, keeping the
 * local names out of package scope.
 */
val goldThemeLightColors: ASBColors = run {
		// lightColors sets isLight to true and fills every Material slot not named here, such as
		// secondary and onPrimary, with its own defaults.
		val materialColorsLight: Colors = lightColors(
			primary = figmaPrimaryWhite,
			background = figmaWhiteGold,
			surface = figmaPrimaryWhite,
			error = figmaStatusRed,
			onBackground = figmaTextBlueGold,
			onSurface = figmaTextBlack
		)

		// Wraps the Material scheme with the accent, the disabled pair and the per-area palettes;
		// colorAccent and colorAccentLow get the same green.
		val colorsLight: ASBColors = ASBColors(
			material = materialColorsLight,
			colorAccent = figmaPrimaryGreen,
			colorAccentLow = figmaPrimaryGreen,
			disabled = greyCool,
			onDisabled = figmaPrimaryWhite,
			onboardingColors = OnboardingGoldLightColors,
			splashColors = SplashGoldLightColors,
			aboutColors = AboutGoldLightColors,
			upsellColors = UpsellGoldLightColors,
			cmColors = CmGoldLightColors,
			statisticsColors = StatisticsGoldLightColors,
			adBlockColors = AdBlockGoldLightColors,
			bookmarksColors = BookmarksGoldLightColors,
			browserMenuColors = BrowserMenuGoldLightColors,
			browserVpnColors = BrowserVpnGoldLightColors,
			dnsEditorColors = DnsEditorGoldLightColors,
			appWidgetsColors = AppWidgetsGoldLightColors,
			browserAppearanceColors = BrowserAppearanceGoldLightColors,
			dwVpnColors = DwVpnGoldLightColors,
			securityAndDataColors = SecurityAndDataGoldLightColors,
			zoneHistoryColors = ZoneHistoryGoldLightColors,
			homeColors = HomeGoldLightColors,
			zoneSettingsColors = ZoneSettingsGoldLightColors,
			myAccountColors = MyAccountGoldLightColors,
			spcColors = SpcGoldLightColors,
			thankYouColors = ThankYouGoldLightColors,
			feedbackColors = FeedbackGoldLightColors,
			settingsColors = SettingsGoldLightColors,
			pinColors = PinGoldLightColors,
			passwordManagerColors = PasswordManagerGoldLightColors,
			commonColors = CommonGoldLightColors,
			antivirusColors = AntivirusGoldLightColors
		)
		colorsLight
	}

val goldThemeDarkColors: ASBColors = run {
		// darkColors sets isLight to false and gives unnamed slots its dark defaults; background
		// and surface differ, while onBackground and onSurface share figmaTextWhite.
		val materialColorsDark: Colors = darkColors(
			primary = figmaSecondaryBlackDark,
			background = figmaBlackGold,
			surface = figmaGreyCharcoalGold,
			error = figmaStatusPink,
			onBackground = figmaTextWhite,
			onSurface = figmaTextWhite
		)

		// Disabled content becomes figmaTextGreyLight on Color.Black, where the light palette
		// pairs greyCool with figmaPrimaryWhite.
		val colorsDark: ASBColors = ASBColors(
			material = materialColorsDark,
			colorAccent = figmaPrimaryGreen,
			colorAccentLow = figmaPrimaryGreen,
			disabled = figmaTextGreyLight,
			onDisabled = Color.Black,
			onboardingColors = OnboardingGoldDarkColors,
			splashColors = SplashGoldDarkColors,
			aboutColors = AboutGoldDarkColors,
			upsellColors = UpsellGoldDarkColors,
			cmColors = CmGoldDarkColors,
			statisticsColors = StatisticsGoldDarkColors,
			adBlockColors = AbBlockGoldDarkColors,
			bookmarksColors = BookmarksGoldDarkColors,
			browserMenuColors = BrowserMenuGoldDarkColors,
			browserVpnColors = BrowserVpnGoldDarkColors,
			dnsEditorColors = DnsEditorGoldDarkColors,
			appWidgetsColors = AppWidgetsGoldDarkColors,
			browserAppearanceColors = BrowserAppearanceGoldDarkColors,
			dwVpnColors = DwVpnGoldDarkColors,
			securityAndDataColors = SecurityAndDataGoldDarkColors,
			zoneHistoryColors = ZoneHistoryGoldDarkColors,
			homeColors = HomeGoldDarkColors,
			zoneSettingsColors = ZoneSettingsGoldDarkColors,
			myAccountColors = MyAccountGoldDarkColors,
			spcColors = SpcGoldDarkColors,
			thankYouColors = ThankYouGoldDarkColors,
			feedbackColors = FeedbackGoldDarkColors,
			settingsColors = SettingsGoldDarkColors,
			pinColors = PinGoldDarkColors,
			passwordManagerColors = PasswordManagerGoldDarkColors,
			commonColors = CommonGoldDarkColors,
			antivirusColors = AntivirusGoldDarkColors
		)
		// Becomes goldThemeDarkColors through run; referencing each Kotlin object here initializes
		// it on first access, so building this palette initializes every Dark object it names.
		colorsDark
	}
