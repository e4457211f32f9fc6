/*
 * Builds a palette of top-level Compose Colors in layers: literal 0xAARRGGBB constants, named
 * aliases pointing at those or at BrandedColorKt's constants, then widget and restricted tokens
 * pointing at the aliases. Alpha variants use copy, which keeps a base color's red, green and blue
 * and replaces only alpha. Top-level vals initialise in declaration order, so each layer must stay
 * below the values it reads.
 */
package unnamed

import androidx.compose.ui.graphics.Color

// ============================================================
// Figma colors
// ============================================================

val figmaPrimaryGreenDark = Color(0xFF09884C)
val figmaPrimaryWhite = Color(0xFFFFFFFF)
val figmaPrimaryBlackBg = Color(0xFF292929)
val figmaSecondaryAvastBlueDark = Color(0xFF160E53)
val figmaSecondaryAvastBlueExtraDark = Color(0xFF0C053E)
val figmaSecondaryBlackRipple = Color(0xFF2F343D)
val figmaSecondaryGreenRipple = Color(0xFFD5F2E6)
val figmaSecondaryGreenStroke = Color(0xFFFF9933)

val figmaAuxPurple1 = Color(0xFF676096)
val figmaAuxPurple2 = Color(0xFF7D77A6)
val figmaAuxPurple3 = Color(0xFFA8A4C3)
val figmaAuxPurple4 = Color(0xFFD4D2E6)
val figmaAuxPurple5 = Color(0xFFE9E8F3)
val figmaAuxPurple6 = Color(0xFFF4F3FA)
val figmaAuxPurple7 = Color(0xFFF8F8FC)
val figmaAuxCyan = Color(0xFF11DFEF)
val figmaStatusRed = Color(0xFFD93511)
/**
 * Reads figmaStatusGreen from BrandedColorKt and keeps its channels with alpha 0.6, so changing
 * that base color changes this one too.
 */
val figmaStatusGreen60 = figmaStatusGreen.copy(alpha = 0.6f)

// Text colors
val figmaTextBlueGold = Color(0xFF071D2B)
val figmaTextGreyDark = Color(0xFF5F6368)
val figmaTextGreyMedium = Color(0xFF838689)
val figmaTextGreyCool = Color(0xFFC9CDD1)
val figmaTextGreyLight = Color(0xFFDADCE0)

val figmaWhiteGold = Color(0xFFFFFCFA)
val figmaBlackGold = Color(0xFF04121A)
val figmaGreyCharcoalGold = Color(0xFF092639)
val figmaGreyCharcoal = Color(0xFF363636)
val figmaGreyLight = Color(0xFFDADCE0)
val figmaGreyDark = Color(0xFF5F6368)
val figmaGreyMedium = Color(0xFFC4C4C4)
/**
 * The leading 0x80 byte is the alpha, about half opacity over the same RGB as figmaTextBlueGold.
 */
val figmaGreyMediumGold = Color(0x80071D2B)
val figmaGreyLightGold = Color(0xFFE6E6E5)
val figmaGreyDarkGold = Color(0xFF2A363C)
val figmaBrandNameText = Color(0xFF04121A)

// Sync
val figmaSyncLightGreen = Color(0xFFDCF1E8)
val figmaSyncDarkGreen = Color(0xFF406653)

val figmaGreenVeryBright = Color(0xFFB1E9CF)

val supportStatusAndNavbarColor = Color(0xFFA9ADB1)
/**
 * Alpha byte 0x00 makes this fully transparent whatever the color channels hold.
 */
val transparent = Color(0x00000000)

// ============================================================
// Named aliases
// ============================================================

val white = figmaPrimaryWhite
val white10 = white.copy(alpha = 0.10f)
val white50 = white.copy(alpha = 0.50f)

/**
 * These aliases come from BrandedColorKt, so they follow any change made there.
 */
val orange = figmaPrimaryOrange
val orangeLight = figmaPrimaryOrangeLight

val green = figmaPrimaryGreen
val greenDark = figmaPrimaryGreenDark
val greenLight = figmaPrimaryGreenBright
val greenRipple = figmaSecondaryGreenRipple
val greenStroke = figmaSecondaryGreenStroke

val pink = figmaStatusPink
val yellow = figmaStatusYellow
/**
 * yellowLight and yellow name the same color, as do cyan and cyanLight below.
 */
val yellowLight = figmaStatusYellow
val cyan = figmaAuxCyan
val cyanLight = figmaAuxCyan
val greenStatus = figmaStatusGreen

val black = Color(0xFF000000)
val black30 = black.copy(alpha = 0.30f)
val black45 = black.copy(alpha = 0.45f)
/**
 * Shadow shades are black at 0.35, 0.50 and 0.85 alpha for shadowMid, shadow and shadowDark.
 */
val shadow = black.copy(alpha = 0.50f)
val shadowMid = black.copy(alpha = 0.35f)
val shadowDark = black.copy(alpha = 0.85f)

val greyMedium = figmaTextGreyMedium
val greyMedium50 = greyMedium.copy(alpha = 0.50f)
val greyCool = figmaTextGreyCool
val greyCool50 = greyCool.copy(alpha = 0.50f)

// ============================================================
// Widget Search tokens
// ============================================================
val widgetSearchBackgroundLight = figmaAuxPurple7
val widgetSearchBackgroundDark = figmaGreyCharcoal
val widgetSearchTextLight = greyMedium
val widgetSearchTextDark = greyCool
val widgetSearchAccentLight = green
val widgetSearchAccentDark = greenLight

// ============================================================
// Widget DW tokens
// ============================================================
val widgetDwBackgroundLight = white
/**
 * Dark background shared with the widget search tokens, so both widgets change together.
 */
val widgetDwBackgroundDark = widgetSearchBackgroundDark
val widgetDwTextLight_Day = figmaTextGreyDark
val widgetDwTextLight_Night = figmaGreyDark
val widgetDwTextDark = widgetSearchTextDark
val widgetDwAccentLight = widgetSearchAccentLight
val widgetDwAccentDark = widgetSearchAccentDark
val widgetDwDividerLight_Day = figmaTextGreyLight
val widgetDwDividerLight_Night = figmaGreyLight
/**
 * The dark divider reuses the Day light-mode text color rather than a value of its own.
 */
val widgetDwDividerDark = widgetDwTextLight_Day
val widgetDwDividerDark_Night = widgetDwTextLight_Night

// ============================================================
// Restricted color tokens
// ============================================================
val restrictedGreyPrimary = widgetDwBackgroundLight
val restrictedGreySecondary = Color(0xFFE3E5E7)
val restrictedGreyPrimaryDark = widgetSearchTextLight
val restrictedGreySecondaryDark = Color(0xFF5C5E5F)

val versionCardPurple = Color(0xFF40A999FF)
