/*
 * Dark settings colors: overrides all fifteen SettingsColors properties, and each getter returns a
 * private value computed once when the object is first accessed. Several roles share one base
 * constant, so changing that constant moves all of those roles together. The two derived track
 * colors lower the alpha of their base color.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import unnamed.figmaSecondaryAvastPurpleBright
import unnamed.figmaTextGreyLight
import unnamed.figmaGreyCharcoal
import unnamed.figmaStatusGreen
import unnamed.greyMedium
import unnamed.figmaGreenDark
import unnamed.restrictedGreenPrimaryDark
import unnamed.figmaPrimaryGreenBright
import unnamed.figmaTextBlack
import unnamed.figmaSecondaryBlackDark
import unnamed.figmaTextWhite

@Immutable
object SettingsDarkColors : SettingsColors() {
    private val headerColor = figmaSecondaryAvastPurpleBright
    private val subtitleColor = figmaTextGreyLight
    private val listWidgetDropdownBackgroundColor = figmaGreyCharcoal
    private val switchCheckedThumbColor = figmaStatusGreen
    /**
     * Same base as the dropdown background, so the unchecked thumb matches that surface.
     */
    private val switchUncheckedThumbColor = figmaGreyCharcoal
    private val switchDisabledUncheckedThumbColor = greyMedium
    /**
     * Alpha 0.9 shows 90 percent greyMedium and 10 percent of whatever lies beneath; the thumb
     * above uses the same base at full opacity.
     */
    private val switchDisabledUncheckedTrackColor = greyMedium.copy(alpha = 0.9f)
    private val switchDisabledCheckedThumbColor = figmaGreenDark
    /**
     * Half opacity here, whereas the light set uses this base at full alpha.
     */
    private val switchDisabledCheckedTrackColor = restrictedGreenPrimaryDark.copy(alpha = 0.5f)
    /**
     * In this theme, the giant switch track and the button background share this constant.
     */
    private val giantSwitchCheckedTrackColor = figmaPrimaryGreenBright
    private val buttonBackgroundColor = figmaPrimaryGreenBright
    private val buttonTextColor = figmaTextBlack
    /**
     * The web shield and app bar backgrounds share one constant.
     */
    private val webShieldBgColor = figmaSecondaryBlackDark
    private val appBarBgColor = figmaSecondaryBlackDark
    private val appBarTextColor = figmaTextWhite

    override val header: Color
        get() = headerColor

    override val subtitle: Color
        get() = subtitleColor

    override val listWidgetDropdownBackground: Color
        get() = listWidgetDropdownBackgroundColor

    override val switchCheckedThumb: Color
        get() = switchCheckedThumbColor

    override val switchUncheckedThumb: Color
        get() = switchUncheckedThumbColor

    override val switchDisabledUncheckedThumb: Color
        get() = switchDisabledUncheckedThumbColor

    override val switchDisabledUncheckedTrack: Color
        get() = switchDisabledUncheckedTrackColor

    override val switchDisabledCheckedThumb: Color
        get() = switchDisabledCheckedThumbColor

    override val switchDisabledCheckedTrack: Color
        get() = switchDisabledCheckedTrackColor

    override val giantSwitchCheckedTrack: Color
        get() = giantSwitchCheckedTrackColor

    override val buttonBackground: Color
        get() = buttonBackgroundColor

    override val buttonText: Color
        get() = buttonTextColor

    override val webShieldBg: Color
        get() = webShieldBgColor

    override val appBarBg: Color
        get() = appBarBgColor

    override val appBarText: Color
        get() = appBarTextColor

}
