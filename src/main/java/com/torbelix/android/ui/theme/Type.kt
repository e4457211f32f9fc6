/*
 * Defines fixed Material typography sets as top-level values, one set per screen, dialog or
 * component, each built once and shared by every caller that reads it. Each Typography fills only
 * the slots a screen needs, such as h1, body1 or button. Every other slot keeps the library's
 * default style. A slot that is given a style takes that TextStyle whole, with no merging into the
 * default. Properties the style leaves unset, such as colour, alignment or letter spacing, are
 * resolved when the text is drawn. A missing fontFamily is filled from the Typography's default
 * family, which here is FontFamily.Default.
 */
package com.torbelix.android.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaTextGreyDark
import unnamed.figmaTextWhite

/**
 * AuthTitle specific typography.
 */
val authTitle = Typography(
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 16.sp,
        fontWeight = FontWeight(500),
        color = figmaSecondaryAvastBlue,
    ),
)

/**
 * Custom_Bottom_Sheet_Initialization Theme
 */
val bottomSheetInitType = Typography(
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
    ),

    body2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
    )
)

/**
 * Splash Screen Theme
 */
val splashScreenType = Typography(
    h1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 36.sp,
        fontWeight = FontWeight.SemiBold,
    ),
    h2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 28.sp,
        fontWeight = FontWeight.SemiBold,
    ),
    subtitle1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
    ),
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    ),
    body2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
    ),
    button = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 22.sp,
        fontWeight = FontWeight.SemiBold,
    ),
)

/**
 * Settings Theme
 */
val settingsType = Typography(
    subtitle1 = TextStyle(
        fontSize = 12.sp,
        letterSpacing = 0.5.sp,
        textAlign = TextAlign.Start
    ),
    caption = TextStyle(
        fontSize = 16.sp,
        letterSpacing = 0.5.sp,
        textAlign = TextAlign.Start
    ),
)

/**
 * AlertDialog Theme
 */
val alertDialogType = Typography(
    subtitle1 = TextStyle(
        fontSize = 16.sp,
        textAlign = TextAlign.Start
    ),
    caption = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Start
    ),
)

/**
 * Drop Down Menu Items Theme
 */
val dropDownMenuItemType = Typography(
    body1 = TextStyle(
        fontSize = 14.sp,
        textAlign = TextAlign.Start
    ),
)

/**
 * Upsell Card Theme
 */
val upsellCardType = Typography(
    h1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 23.sp,
        letterSpacing = 0.0125.sp,
        textAlign = TextAlign.Center,
        color = figmaTextWhite
    ),
    subtitle1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 24.sp,
        letterSpacing = 0.0178571429.sp,
        textAlign = TextAlign.Center,
        color = figmaTextWhite
    ),
    button = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        textDecoration = TextDecoration.Underline
    ),
)

/**
 * WebShield Theme
 */
val webShieldType = Typography(
    subtitle1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        color = figmaTextWhite,
        fontSize = 14.sp,
        textAlign = TextAlign.Center
    ),
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        textAlign = TextAlign.Center
    )
)

/**
 * VpnLocation Theme
 */
val vpnLocationType = Typography(
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 18.sp,
        color = figmaTextWhite
    ),
)

/**
 * Onboarding Theme
 */
val onboardingType = Typography(
    h1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        fontSize = 28.sp,
        lineHeight = 36.sp,
        textAlign = TextAlign.Center
    ),
    h4 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
    ),
    subtitle1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 18.sp,
        textAlign = TextAlign.Center
    ),
    subtitle2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp,
        lineHeight = 28.sp,
        textAlign = TextAlign.Center
    ),
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 16.sp
    ),
    body2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        fontSize = 20.sp,
        lineHeight = 24.sp
    ),
    button = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
        lineHeight = 28.sp,
        textAlign = TextAlign.Center
    ),
    caption = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 28.sp,
        textAlign = TextAlign.Center,
        textDecoration = TextDecoration.Underline
    )
)

/**
 * Two bold, centred title styles that differ only in size: body1 is 28sp and body2 is 24sp. A
 * caller can swap slots for a smaller title without changing weight or alignment. Neither style
 * sets fontFamily, but Typography fills it from its default family, so they render in the same
 * family as the styles that name FontFamily.Default. No colour is set, so a Material Text takes
 * its colour from the caller or from the current content colour.
 */
val proTypeTitle = Typography(
    body1 = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 28.sp,
        textAlign = TextAlign.Center
    ),
    body2 = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 24.sp,
        textAlign = TextAlign.Center
    ),
)
/**
 * Subtitle pair for the same screen family as proTypeTitle. Both styles are SemiBold and centred,
 * with body1 at 17sp and body2 at 16sp. The titles step down by 4sp between slots, but these step
 * down by only 1sp, so switching both sets to body2 narrows the gap between title and subtitle.
 * Slots not listed here, h1 to h6 among them, resolve to the library defaults.
 */
val proTypeSubtitle = Typography(
    body1 = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 17.sp,
        textAlign = TextAlign.Center
    ),
    body2 = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
        textAlign = TextAlign.Center
    ),
)
/**
 * Three centred styles. body1 is Normal at 14sp and body2 is SemiBold at 12sp. caption is SemiBold
 * at 14sp, so it matches body1 in size and alignment and differs only in weight. Text that
 * switches between body1 and caption stays the same height and only gets heavier. None of the
 * three sets a colour or line height, so both come from the caller or from the text defaults at
 * draw time.
 */
val proTypeChoose = Typography(
    body1 = TextStyle(
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
        fontSize = 14.sp,
    ),
    body2 = TextStyle(
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        fontSize = 12.sp,
    ),
    caption = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        textAlign = TextAlign.Center
    )
)
/**
 * Holds a single SemiBold, centred body1 at 13sp. Every other slot in this Typography is the
 * library default. Reading, say, body2 from it therefore gives Material's default body style, not
 * a variant of this one. Because the size is in sp, it follows the user's font scale: at a scale
 * of 1.3, this 13sp text draws at the size 16.9sp would have at scale 1.0.
 */
val proTypeBenefitText = Typography(
    body1 = TextStyle(
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        fontSize = 13.sp,
    ),
)
/**
 * Upsell V1 Screen Theme
 */
val upsellV1TitleType = Typography(
    body1 = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 20.sp,
        textAlign = TextAlign.Center
    ),
    body2 = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp,
        textAlign = TextAlign.Center
    ),
)
/**
 * Subtitle styles that pair with upsellV1TitleType above. Both are Normal weight and centred.
 * body1 is 18sp and body2 is 16sp, which puts each subtitle slot 2sp below the matching bold title
 * slot (20/18 vs 18/16). If one title size changes, the matching subtitle may need the same change
 * to keep that 2sp step. No line height is set, so line spacing comes from the font's own metrics.
 */
val upsellV1SubtitleType = Typography(
    body1 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 18.sp,
        textAlign = TextAlign.Center
    ),
    body2 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        textAlign = TextAlign.Center
    ),
)

/**
 * Two centred styles that differ in both weight and size: body1 is Bold at 16sp and body2 is
 * SemiBold at 13sp. So body2 is not just a smaller body1. Changing only the size of one slot will
 * not make the two match. Colour, line height and letter spacing are left unset and are resolved
 * when the text is drawn.
 */
val upsellMoneyBackTextType = Typography(
    body1 = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
        textAlign = TextAlign.Center
    ),
    body2 = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 13.sp,
        textAlign = TextAlign.Center
    ),
)
/**
 * Holds a single centred, Normal-weight body1 at 14sp, and leaves every other slot at the library
 * default. A caller that reads any slot other than body1 from this value gets Material's default
 * style, with its own size and weight, not a billing-text style.
 */
val upsellV4BillingTextType = Typography(
    body1 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        textAlign = TextAlign.Center
    )
)
/**
 * Bullet styles with SemiBold weight: body1 at 14sp and body2 at 13sp. Unlike the neighbouring
 * upsell styles, neither sets textAlign. Text drawn with them falls back to start alignment unless
 * the caller passes an alignment. This suits bullet text laid out beside a marker, where centring
 * would misalign wrapped lines. fontFamily is filled from the Typography's default family.
 */
val upsellV3BulletType = Typography(
    body1 = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
    ),
    body2 = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 13.sp,
    ),
)


/**
 * PinCode Dialog Theme
 */
val pinCodeType = Typography(
    h5 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center
    ),

    h6 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 10.sp,
        textAlign = TextAlign.Center
    ),

    subtitle1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 12.sp,
        letterSpacing = 0.7.sp,
        textAlign = TextAlign.Center
    ),

    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 24.sp,
    ),

    body2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 16.sp,
    ),

    caption = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 17.sp,
        textAlign = TextAlign.Center
    )
)

/**
 * About specific typography.
 */
val aboutType = Typography(
    h1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
    ),
    h2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
    )
)

/**
 * AppWidgets specific typography.
 */
val appWidgetsType = Typography(
    h1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 17.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
    ),

    h2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 13.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
    ),

    h3 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
    ),
)

/**
 * BrowserMenuItems specific typography.
 */
val browserMenuItemType = Typography(
    h1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 9.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
    ),

    h2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 11.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
    ),

    h3 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
    ),
)

/**
 * Spc specific typography.
 */
val spcType = Typography(

    h1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        fontSize = 23.sp,
        lineHeight = 30.sp,
        textAlign = TextAlign.Start
    ),

    h2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        fontSize = 14.sp,
        lineHeight = 16.sp,
        textAlign = TextAlign.Start
    ),

    h3 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        fontSize = 12.sp,
        lineHeight = 14.sp,
        textAlign = TextAlign.Start
    ),

    h4 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 18.sp,
        textAlign = TextAlign.Start
    ),

    button = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        fontSize = 14.sp,
        lineHeight = 14.sp,
        textAlign = TextAlign.Center
    )
)

/**
 * Security Scan specific typography.
 */
val securityScanType = Typography(

    h3 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        fontSize = 20.sp,
        lineHeight = 23.sp,
        letterSpacing = 0.0125.sp,
        textAlign = TextAlign.Center
    ),

    h4 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp,
        lineHeight = 22.sp,
        letterSpacing = 0.0125.sp,
        textAlign = TextAlign.Center
    ),

    h5 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 20.sp,
        letterSpacing = 0.0178571429.sp,
        textAlign = TextAlign.Center
    ),

    h6 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 13.sp,
        lineHeight = 28.sp,
        letterSpacing = 0.0178571429.sp,
        textAlign = TextAlign.Center
    ),

    subtitle1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp,
        letterSpacing = 0.0125.sp,
        textAlign = TextAlign.Start
    ),

    subtitle2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
        letterSpacing = 0.009375.sp,
        textAlign = TextAlign.Start
    ),

    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        letterSpacing = 0.0178571429.sp,
        textAlign = TextAlign.Start
    ),

    button = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        textAlign = TextAlign.Center
    ),

    caption = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        fontSize = 10.sp,
        color = figmaTextWhite,
        textAlign = TextAlign.Center
    )
)

/**
 * Bookmark specific typography.
 */
val bookmarkType = Typography(
    h1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 15.sp,
        textAlign = TextAlign.Center
    ),
    subtitle1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 13.sp,
        textAlign = TextAlign.Center
    ),
    caption = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        textAlign = TextAlign.Center
    )
)

/**
 * FolderDialog specific typography.
 */
val folderDialogType = Typography(
    h1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        fontSize = 20.sp,
        textAlign = TextAlign.Center
    )
)

/**
 * SaveToBookMark AppBar specific typography.
 */
val saveAppbarType = Typography(
    h1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        fontSize = 14.sp,
    ),
)

/**
 * AdBlock specific typography.
 */
val adBlockType = Typography(
    subtitle1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        fontSize = 14.sp,
        lineHeight = 16.41.sp
    ),

    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        fontSize = 16.sp,
        lineHeight = 24.sp
    ),

    body2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        fontSize = 14.sp,
        lineHeight = 21.sp
    ),
)

/**
 * Whitelist specific typography.
 */
val whitelistType = Typography(
    subtitle1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        fontSize = 12.sp,
        lineHeight = 14.sp
    ),

    subtitle2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
        fontSize = 18.sp,
        lineHeight = 16.sp
    ),

    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        fontSize = 14.sp,
        lineHeight = 21.sp,
        letterSpacing = 0.15.sp
    ),

    body2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        fontSize = 16.sp,
        lineHeight = 19.sp
    ),
)

/**
 * Auth specific typography.
 */
val authType = Typography(
    h1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
    ),

    h2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 9.sp,
        fontWeight = FontWeight.Normal,
    ),

    h3 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center
    ),

    h4 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 0.sp,
        textAlign = TextAlign.Center
    ),
)

/**
 * BrowserVpn specific typography.
 */
val browserVpnType = Typography(
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 14.sp,
        letterSpacing = 0.0178571429.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        color = figmaTextWhite
    ),
)

/**
 * Zone History Screen Theme
 */
val zoneHistoryType = Typography(
    h1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        fontSize = 20.sp,
    ),

    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        fontSize = 16.sp,
    ),

    body2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        fontSize = 12.sp,
    ),
)

/**
 * SearchAppBar specific typography.
 */
val searchAppbarType = Typography(
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        fontSize = 20.sp,
        color = figmaPrimaryWhite
    ),
    body2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        fontSize = 19.sp,
        color = figmaPrimaryWhite
    ),
)

/**
 * DnsEditor Screen Theme
 */
val dnsEditorType = Typography(
    subtitle1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Start,
        fontSize = 12.sp,
    ),
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Start,
        fontSize = 20.sp,
    ),
    body2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        fontSize = 16.sp,
    ),
)

/**
 * Privacy Statistics Screen Theme
 */
val privacyStatisticsType = Typography(
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        fontSize = 16.sp,
    ),
    body2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        fontSize = 12.sp,
    ),
)

/**
 * subtitle1 is 16sp Normal with a 19sp line height, so wrapped lines get 3sp of extra leading
 * beyond the font size. It is centred and has a small positive letter spacing. body1 is a 32sp
 * bold, centred line for large display text. caption is SemiBold at 14sp and is the one slot in
 * this value aligned to the start rather than the centre, so text that moves between caption and
 * the other slots changes alignment.
 */
val thankYouType = Typography(
    subtitle1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        letterSpacing = 0.009375.sp,
        lineHeight = 19.sp,
        textAlign = TextAlign.Center
    ),
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        fontSize = 32.sp,
        textAlign = TextAlign.Center
    ),
    caption = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        textAlign = TextAlign.Start
    ),
)

/**
 * Holds one body1 of Normal weight at 16sp with an 18sp line height. Size, weight and line height
 * match vpnLocationType's body1, but this one sets no colour. Text drawn with it takes its colour
 * from the caller or from the current content colour rather than a fixed colour. Every other slot
 * is the library default.
 */
val dnsSelectorType = Typography(
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 18.sp,
    ),
)

/**
 * HomeScreen Theme
 */
val homeType = Typography(
    h4 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 20.sp,
        textAlign = TextAlign.Center
    ),
    h5 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 14.06.sp,
        textAlign = TextAlign.Start
    ),
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        letterSpacing = 0.15.sp,
        lineHeight = 21.sp,
        textAlign = TextAlign.Start
    ),
    button = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        letterSpacing = 0.sp,
    ),
)

/**
 * HomeScreenCard Theme
 */
val homeScreenCardType = Typography(
    subtitle1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        textAlign = TextAlign.Start
    ),
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        fontSize = 20.sp,
        textAlign = TextAlign.Start
    ),
    body2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
        textAlign = TextAlign.Start
    ),
)

/**
 * TentaSunsetCard Theme
 */
val tentaSunsetCardType = Typography(
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        fontSize = 12.sp,
        textAlign = TextAlign.Center
    ),
)

/**
 * HomeScreenSpeedDial Theme
 */
val homeSpeedDialType = Typography(
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        textAlign = TextAlign.Center
    ),
)

/**
 * Feedback Theme
 */
val feedbackType = Typography(
    h1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        fontSize = 18.sp,
        textAlign = TextAlign.Center
    ),
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
    ),
    body2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
    ),
    button = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        fontSize = 18.sp,
    ),
)

/**
 * AutoCompleteItem Custom Theme
 */
val autoCompleteItemType = Typography(
    subtitle1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 14.sp,
        color = figmaTextGreyDark,
        textAlign = TextAlign.Start
    ),
    caption = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 16.sp,
        color = figmaTextGreyDark,
        textAlign = TextAlign.Start
    ),
)

/**
 * AutoCompleteAdItem Custom Theme
 */
val autoCompleteAdItemType = Typography(
    subtitle1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 12.sp,
        color = figmaPrimaryGreen,
    ),
    caption = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 7.sp,
        color = figmaTextWhite,
        textAlign = TextAlign.Center
    ),
)

/**
 * Card styles. h5 is a 14sp bold heading aligned to the start. button is 14sp SemiBold, centred,
 * with 0.5sp letter spacing. body1 sets only family and size (12sp). Its weight and alignment are
 * unset, so they resolve to Normal and start when drawn, unless the caller supplies them. The
 * button style replaces the library's default button slot entirely, so it keeps none of that
 * default's own letter spacing or weight.
 */
val cmCardType = Typography(
    h5 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Start
    ),
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 12.sp,
    ),
    button = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 0.5.sp,
        textAlign = TextAlign.Center
    ),
)

/**
 * Page-level styles, all centred. h1 is 18sp SemiBold with a 23sp line height and slight letter
 * spacing. h2 is a 28sp bold headline. body1 is 16sp with a 19sp line height, which leaves 3sp of
 * leading. caption is 14sp SemiBold and underlined, for text styled like a link. h2 and caption
 * omit fontFamily, and Typography fills it with its default family, so all four render in the same
 * family.
 */
val cmPageType = Typography(
    h1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 18.sp,
        lineHeight = 23.sp,
        letterSpacing = 0.0125.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center
    ),
    h2 = TextStyle(
        fontSize = 28.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    ),
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 16.sp,
        lineHeight = 19.sp,
        letterSpacing = 0.009375.sp,
        textAlign = TextAlign.Center
    ),
    caption = TextStyle(
        textDecoration = TextDecoration.Underline,
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        textAlign = TextAlign.Center
    ),
)

/**
 * Holds a single 12sp body1, aligned to the start, with letterSpacing set explicitly to 0.sp
 * rather than left unset. The explicit zero matters when this style is merged over another style:
 * an unspecified value would keep the other style's spacing, such as the 0.5sp of Material's
 * default body1. 0.sp overrides it with no extra spacing. Weight is left unset and resolves to
 * Normal.
 */
val favSiteCreateShc = Typography(
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontSize = 12.sp,
        letterSpacing = 0.sp,
        textAlign = TextAlign.Start
    ),
)

/**
 * Three centred heading styles whose sizes step down 19sp, 16sp, 14sp. h1 and h3 are SemiBold and
 * h2 is Normal. The middle level is therefore lighter than both its neighbours and is set apart by
 * weight as well as size. Body, subtitle and button slots are not set and come from the library
 * defaults.
 */
val myAccountCardType = Typography(
    h1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        fontSize = 19.sp
    ),
    h2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
        fontSize = 16.sp
    ),
    h3 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        fontSize = 14.sp
    ),
)

/**
 * TurnOnSync Theme
 */
val turnOnSyncType = Typography(
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
        fontSize = 13.sp
    ),
    body2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
        fontSize = 15.sp,
        baselineShift = BaselineShift.Superscript
    ),
    button = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        fontSize = 14.sp
    ),
    caption = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        fontSize = 24.sp
    ),
)

/**
 * h1 (20sp bold) and h2 (16sp Normal) are aligned to the start. h3 matches h2's size but is
 * SemiBold and sets no alignment, so it falls back to start unless the caller passes one. button
 * is Normal weight at 15sp. It replaces the library's default button slot entirely, so its letter
 * spacing is unspecified rather than the default button's spacing, and its weight is Normal rather
 * than that default's heavier weight.
 */
val manageSyncType = Typography(
    h1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        fontSize = 20.sp,
        textAlign = TextAlign.Start
    ),
    h2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        textAlign = TextAlign.Start
    ),
    h3 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
    ),
    button = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 15.sp,
    ),
)

/**
 * TextField Error Theme
 */
val textFieldError = Typography(
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 9.sp,
    ),
)

/**
 * Six slots with mixed alignment. h1 (16sp SemiBold) and h2 (15sp Normal) align to the start, and
 * h3 (14sp Normal) aligns to the end, unlike the other slots here. subtitle1, body1 and body2 are
 * centred. body1 (28sp) and body2 (26sp) are both bold and match referAFriendType's body sizes and
 * weights, but they add centre alignment. The two sets can therefore look different in the same
 * layout even though their sizes agree.
 */
val promoCodeType = Typography(
    h1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Start,
        fontSize = 16.sp
    ),
    h2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        fontSize = 15.sp
    ),
    h3 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.End,
        fontSize = 14.sp
    ),
    subtitle1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
        fontSize = 16.sp
    ),
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        fontSize = 28.sp
    ),
    body2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        fontSize = 26.sp
    ),
)

/**
 * My_account Theme
 */
val myAccountHeaderType = Typography(
    subtitle1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
    ),
    button = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        fontSize = 14.sp,
        letterSpacing = 0.sp,
    ),
    caption = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
    ),
)

/**
 * SyncPassEncryption Theme
 */
val syncEncryptionType = Typography(
    button = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 15.sp,
    ),
    caption = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        fontSize = 20.sp,
    ),
)

/**
 * ReferAFriend Screen Theme
 */
val referAFriendType = Typography(
    h1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
        fontSize = 16.sp
    ),
    h2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
        fontSize = 12.sp
    ),
    subtitle1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        fontSize = 18.sp
    ),
    subtitle2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        fontSize = 16.sp
    ),
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        fontSize = 28.sp
    ),
    body2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        fontSize = 26.sp
    ),
)

/**
 * ResetSync Theme
 */
val syncResetType = Typography(
    subtitle1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
        fontSize = 14.sp
    ),
    caption = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        fontSize = 24.sp
    ),
)

/**
 * Rewards Theme
 */
val rewardsType = Typography(
    h1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        fontSize = 16.sp
    ),
    subtitle1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
        fontSize = 14.sp
    ),
)

/**
 * Password_Manager Theme
 */
val passwordManagerType = Typography(
    subtitle1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Start,
        fontSize = 14.sp
    ),
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        fontSize = 14.sp
    ),
    body2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        fontSize = 12.sp
    ),
)

/**
 * Password_LoginDetails_Dialog Theme
 */
val loginDetailsDialogType = Typography(
    body1 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Start,
        fontSize = 20.sp
    ),
    body2 = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        fontSize = 16.sp
    ),
    button = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Start
    ),
)

/**
 * PMOptionMessage Theme
 */
val pmOptionMessageDialog = Typography(
    subtitle1 = TextStyle(
        textAlign = TextAlign.Start,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal
    ),
    caption = TextStyle(
        textAlign = TextAlign.Start,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold
    ),
)

/**
 * AV_Infected_Files Theme
 */
val avInfectedFiles = Typography(
    h1 = TextStyle(
        textAlign = TextAlign.Center,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    ),
    h2 = TextStyle(
        textAlign = TextAlign.Center,
        fontSize = 27.sp,
        fontWeight = FontWeight.Bold
    ),
)

/**
 * Zone Settings Theme
 */
val zoneSettingsType = Typography(
    h1 = TextStyle(
        textAlign = TextAlign.Center,
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold
    ),
    subtitle1 = TextStyle(
        textAlign = TextAlign.Center,
        fontSize = 16.sp
    ),
    button = TextStyle(
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.SemiBold
    ),
)
