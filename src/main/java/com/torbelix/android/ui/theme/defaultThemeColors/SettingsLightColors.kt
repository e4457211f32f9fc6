/*
 * Light settings colors: overrides the same fifteen SettingsColors properties as the dark set,
 * with light-theme constants stored once when the object initializes. Only the disabled unchecked
 * track is derived with a lowered alpha; every other value is a base constant used as is.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import unnamed.figmaSecondaryAvastPurple
import unnamed.figmaGreyDark
import unnamed.figmaPrimaryWhite
import unnamed.figmaPrimaryGreen
import unnamed.figmaTextGreyLight
import unnamed.figmaGreenDark
import unnamed.restrictedGreenPrimaryDark
import unnamed.figmaPrimaryGreenBright
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaTextWhite

@Immutable
object SettingsLightColors : SettingsColors() {

    private val headerColor = figmaSecondaryAvastPurple
    private val subtitleColor = figmaGreyDark
    /**
     * The dropdown background, the unchecked thumb and the disabled unchecked thumb all use
     * figmaPrimaryWhite, as does the button text.
     */
    private val listWidgetDropdownBackgroundColor = figmaPrimaryWhite
    private val switchCheckedThumbColor = figmaPrimaryGreen
    private val switchUncheckedThumbColor = figmaPrimaryWhite
    private val switchDisabledUncheckedThumbColor = figmaPrimaryWhite
    /**
     * Alpha 0.9 leaves the track 90 percent figmaTextGreyLight and 10 percent of whatever is below
     * it.
     */
    private val switchDisabledUncheckedTrackColor = figmaTextGreyLight.copy(alpha = 0.9f)
    private val switchDisabledCheckedThumbColor = figmaGreenDark
    /**
     * Full opacity here, unlike the dark set, which halves this base's alpha.
     */
    private val switchDisabledCheckedTrackColor = restrictedGreenPrimaryDark
    /**
     * Same constant as the dark set, so the giant switch track is the same color in both themes;
     * the button background here uses figmaPrimaryGreen instead.
     */
    private val giantSwitchCheckedTrackColor = figmaPrimaryGreenBright
    private val buttonBackgroundColor = figmaPrimaryGreen
    private val buttonTextColor = figmaPrimaryWhite
    /**
     * Shared by the web shield and app bar backgrounds.
     */
    private val webShieldBgColor = figmaSecondaryAvastBlue
    private val appBarBgColor = figmaSecondaryAvastBlue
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
