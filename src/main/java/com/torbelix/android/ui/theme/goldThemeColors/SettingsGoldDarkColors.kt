/*
 * Dark gold settings colors, a singleton overriding the header, subtitle, dropdown, switch, button
 * and app bar slots of the base settings colors. Most slots reuse one green constant, so a change
 * to that constant moves the header, the checked switch parts, the big switch track and the button
 * background together.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.SettingsColors
import unnamed.figmaBlackGold
import unnamed.figmaGreyCharcoal
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaTextGreyLight
import unnamed.figmaTextWhite
import unnamed.greyMedium

@Immutable
object SettingsGoldDarkColors : SettingsColors() {
    override val header = figmaPrimaryGreen
    override val subtitle = figmaTextGreyLight
    override val listWidgetDropdownBackground = figmaGreyCharcoal
    override val switchCheckedThumb = figmaPrimaryGreen
    override val switchUncheckedThumb = figmaGreyCharcoal
    /**
     * The track is the green at alpha 0.5, so a disabled checked switch shows a half-opacity track
     * under a fully opaque thumb of the same green.
     */
    override val switchDisabledCheckedTrack = figmaPrimaryGreen.copy(alpha = 0.5f)
    override val switchDisabledCheckedThumb = figmaPrimaryGreen
    /**
     * The track is the thumb's color at alpha 0.9, so the track differs from its thumb only by
     * letting 10% of the background through.
     */
    override val switchDisabledUncheckedTrack = greyMedium.copy(alpha = 0.9f)
    override val switchDisabledUncheckedThumb = greyMedium
    override val giantSwitchCheckedTrack = figmaPrimaryGreen
    override val buttonBackground = figmaPrimaryGreen
    override val buttonText = figmaPrimaryWhite
    override val webShieldBg = figmaBlackGold
    override val appBarBg = figmaBlackGold
    override val appBarText = figmaTextWhite
}
