/*
 * Light gold colours for the statistics screen, overriding StatisticsColors with palette values.
 * It mirrors the dark object property for property, but uses dark text colours and fades a
 * different base colour for duration, separators and the drop-down dots.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.StatisticsColors
import unnamed.figmaGreyDark
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaTextBlack
import unnamed.figmaTextBlueGold
import unnamed.figmaTextGreyCool
import unnamed.figmaTextGreyDark
import unnamed.greyMedium

@Immutable
object StatisticsGoldLightColors: StatisticsColors() {
    override val text = figmaSecondaryAvastBlue
    override val header = figmaPrimaryGreen
    override val activeItemTitle = figmaTextBlack
    override val inactiveItemTitle = figmaGreyDark
    override val widgetData = figmaTextBlack
    override val widgetDuration = figmaTextBlueGold.copy(alpha = 0.5f)
    override val widgetSeparator = figmaTextBlueGold.copy(alpha = 0.15f)
    /**
     * Active and inactive indicator colours are swapped relative to the dark object, so the active
     * dot shows the darker grey on a light background.
     */
    override val indicatorActive = figmaTextGreyDark
    override val indicatorInactive = figmaTextGreyCool
    override val switchCheckedThumb = figmaPrimaryGreen
    override val switchUncheckedThumb = figmaPrimaryWhite
    override val disabledUncheckedThumb = greyMedium
    override val disabledUncheckedTrack = greyMedium.copy(alpha = 0.9f)
    override val disabledCheckedThumb = figmaPrimaryGreen
    override val disabledCheckedTrack = figmaPrimaryGreen
    /**
     * Unlike the dark object, the dots use 0.5 alpha, matching widgetDuration here rather than
     * widgetSeparator.
     */
    override val dropDownDots = figmaTextBlueGold.copy(alpha = 0.5f)
}
