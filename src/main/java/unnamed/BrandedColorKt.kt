/*
 * Defines top-level Compose Color constants, each either a literal 0xAARRGGBB value or another
 * constant from this file reused by reference. ColorKt in the same package builds its aliases and
 * alpha variants on these values.
 */
package unnamed

import androidx.compose.ui.graphics.Color

val figmaPrimaryOrange = Color(0xFF00BCD4)
val figmaPrimaryOrangeLight = Color(0xFF8EF1FF)
val figmaPrimaryGreen = Color(0xFF00BCD4)
val figmaPrimaryGreenLight = Color(0xFF8EF1FF)
val figmaPrimaryGreenBright = Color(0xFF0793AC)
val figmaSecondaryAvastBlue = Color(0xFF1A415D)
/**
 * Top-level vals initialise in declaration order, so a constant may only reuse ones declared above
 * it, as this line reuses figmaPrimaryGreenBright.
 */
val figmaSecondaryAvastPurple = figmaPrimaryGreenBright
val figmaSecondaryAvastPurpleLight = figmaPrimaryGreen
val figmaSecondaryAvastPurpleBright = figmaSecondaryAvastPurpleLight
val figmaStatusGreen = figmaPrimaryGreen
val figmaGreenDark = Color(0xFF09859D)
val figmaStatusYellow = Color(0xFFFADB48)
val figmaTextBlack = Color(0xFF202124)
val figmaTextWhite = Color(0xFFE8EAED)
val figmaSecondaryBlackDark = Color(0xFF1F2023)
val figmaStatusPink = Color(0xFFFF4672)
val restrictedGreenPrimary = Color(0xFFB5E4EA)
val restrictedGreenSecondary = Color(0xFFD3EBEE)
val restrictedGreenPrimaryDark = Color(0xFF09859D)
val restrictedGreenSecondaryDark = Color(0xFF145260)
val upsellBackgroundDark = Color(0xFF183450)
val upsellBadgeBackground_Day = Color(0xFFA999FF)
val upsellBadgeBackground_Night = figmaSecondaryAvastBlue
val upsellBadgeForeground_Day = Color(0xFF183450)
val upsellBadgeForeground_Night = figmaTextWhite
val shieldBottom = figmaSecondaryAvastPurpleBright
