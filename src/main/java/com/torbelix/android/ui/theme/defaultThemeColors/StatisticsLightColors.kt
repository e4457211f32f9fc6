/*
 * Light statistics palette that fills every StatisticsColors slot from shared constants. Text,
 * header and widget colors differ from the dark palette, but dropDownDots and the disabled-checked
 * switch colors use the same constants in both.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import unnamed.figmaGreenDark
import unnamed.figmaGreyDark
import unnamed.figmaGreyMedium
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaSecondaryAvastPurple
import unnamed.figmaTextBlack
import unnamed.figmaTextGreyCool
import unnamed.figmaTextGreyDark
import unnamed.figmaTextGreyLight
import unnamed.restrictedGreenPrimaryDark

@Immutable
object StatisticsLightColors : StatisticsColors() {

    override val text: Color = figmaSecondaryAvastBlue
    override val header: Color = figmaSecondaryAvastPurple
    override val activeItemTitle: Color = figmaTextBlack
    override val inactiveItemTitle: Color = figmaGreyDark
    override val widgetData: Color = figmaPrimaryGreen
    override val widgetDuration: Color = figmaTextGreyDark
    override val widgetSeparator: Color = figmaTextGreyCool
    /**
     * As in the dark palette, the indicators reuse the widgetDuration and widgetSeparator
     * constants.
     */
    override val indicatorActive: Color = figmaTextGreyDark
    override val indicatorInactive: Color = figmaTextGreyCool

    override val switchUncheckedThumb: Color = figmaPrimaryWhite
    override val switchCheckedThumb: Color = figmaPrimaryGreen

    override val disabledUncheckedThumb: Color = figmaPrimaryWhite
    /**
     * Unlike the dark palette, the unchecked track takes a constant different from its thumb.
     * Alpha 0.9 again gives 90 percent opacity.
     */
    override val disabledUncheckedTrack: Color = figmaTextGreyLight.copy(alpha = 0.9f)
    /**
     * Both themes set the thumb and track to the same constants, so a disabled checked switch
     * looks the same in light and dark.
     */
    override val disabledCheckedThumb: Color = figmaGreenDark
    override val disabledCheckedTrack: Color = restrictedGreenPrimaryDark

    override val dropDownDots: Color = figmaGreyMedium
}
