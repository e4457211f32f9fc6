/*
 * Dark gold colours for the statistics screen, set by overriding StatisticsColors properties with
 * shared palette values, some faded by alpha. @Immutable tells Compose these values never change
 * after creation, so it can treat them as stable when deciding what to recompose.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import com.torbelix.android.ui.theme.defaultThemeColors.StatisticsColors
import unnamed.figmaGreyCharcoal
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaTextGreyCool
import unnamed.figmaTextGreyDark
import unnamed.figmaTextWhite
import unnamed.greyMedium

@Immutable
object StatisticsGoldDarkColors: StatisticsColors() {
    override val text = figmaTextWhite
    override val header = figmaPrimaryGreen
    override val activeItemTitle = figmaTextWhite
    override val inactiveItemTitle = greyMedium
    override val widgetData = figmaTextWhite
    /**
     * Color.copy returns a new colour with only the alpha replaced, so this is half-opacity white
     * and the shared palette entry stays unchanged.
     */
    override val widgetDuration = figmaPrimaryWhite.copy(alpha = 0.5f)
    /**
     * At 0.15 alpha this equals dropDownDots, so changing one alone makes the two differ.
     */
    override val widgetSeparator = figmaPrimaryWhite.copy(alpha = 0.15f)
    override val indicatorActive = figmaTextGreyCool
    override val indicatorInactive = figmaTextGreyDark
    override val switchCheckedThumb = figmaPrimaryGreen
    override val switchUncheckedThumb = figmaGreyCharcoal
    override val disabledUncheckedThumb = greyMedium
    override val disabledUncheckedTrack = greyMedium.copy(alpha = 0.9f)
    /**
     * Disabled checked thumb and track reuse the enabled checked thumb's green.
     */
    override val disabledCheckedThumb = figmaPrimaryGreen
    override val disabledCheckedTrack = figmaPrimaryGreen
    override val dropDownDots = figmaPrimaryWhite.copy(alpha = 0.15f)
}
