/*
 * Light gold settings colors, overriding the same fifteen slots as the dark settings object so the
 * two can be swapped one for one. The green slots match the dark variant; the backgrounds,
 * subtitle, unchecked switch parts and app bar text differ.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.SettingsColors
import unnamed.figmaGreyDark
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaTextBlueGold
import unnamed.figmaTextGreyLight
import unnamed.figmaWhiteGold

@Immutable
object SettingsGoldLightColors : SettingsColors() {
    override val header = figmaPrimaryGreen
    override val subtitle = figmaGreyDark
    override val listWidgetDropdownBackground = figmaPrimaryWhite
    override val switchCheckedThumb = figmaPrimaryGreen
    override val switchUncheckedThumb = figmaPrimaryWhite
    /**
     * Unlike the dark variant's half-alpha track, this disabled checked track is fully opaque, so
     * it has the same color as its thumb.
     */
    override val switchDisabledCheckedTrack = figmaPrimaryGreen
    override val switchDisabledCheckedThumb = figmaPrimaryGreen
    /**
     * At alpha 0.9 the disabled unchecked track lets 10% of the background through, beside a fully
     * opaque thumb of a different color.
     */
    override val switchDisabledUncheckedTrack = figmaTextGreyLight.copy(alpha = 0.9f)
    override val switchDisabledUncheckedThumb = figmaPrimaryWhite
    override val giantSwitchCheckedTrack = figmaPrimaryGreen
    override val buttonBackground = figmaPrimaryGreen
    override val buttonText = figmaPrimaryWhite
    override val webShieldBg = figmaWhiteGold
    override val appBarBg = figmaWhiteGold
    override val appBarText = figmaTextBlueGold
}
