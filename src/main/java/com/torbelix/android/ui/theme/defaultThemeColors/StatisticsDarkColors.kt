/*
 * Dark statistics palette that gives each StatisticsColors slot a shared constant. Several
 * constants fill more than one slot, so one change moves every slot that uses it.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import unnamed.figmaGreenDark
import unnamed.figmaGreyCharcoal
import unnamed.figmaGreyMedium
import unnamed.figmaPrimaryGreenBright
import unnamed.figmaStatusGreen
import unnamed.figmaTextGreyCool
import unnamed.figmaTextGreyDark
import unnamed.figmaTextWhite
import unnamed.greyMedium
import unnamed.restrictedGreenPrimaryDark

@Immutable
object StatisticsDarkColors : StatisticsColors() {

    override val text: Color = figmaTextWhite
    override val header: Color = figmaPrimaryGreenBright
    override val activeItemTitle: Color = figmaTextWhite
    override val inactiveItemTitle: Color = greyMedium
    override val widgetData: Color = figmaPrimaryGreenBright
    override val widgetDuration: Color = figmaTextGreyCool
    override val widgetSeparator: Color = figmaTextGreyDark
    /**
     * indicatorActive and indicatorInactive reuse the constants of widgetDuration and
     * widgetSeparator, so the indicators and the widget parts change together.
     */
    override val indicatorActive: Color = figmaTextGreyCool
    override val indicatorInactive: Color = figmaTextGreyDark

    override val switchUncheckedThumb: Color = figmaGreyCharcoal
    override val switchCheckedThumb: Color = figmaStatusGreen

    override val disabledUncheckedThumb: Color = greyMedium
    /**
     * copy(alpha = 0.9f) keeps the thumb's RGB and sets its opacity to 90 percent, so 10 percent
     * of whatever lies behind the track shows through.
     */
    override val disabledUncheckedTrack: Color = greyMedium.copy(alpha = 0.9f)
    override val disabledCheckedThumb: Color = figmaGreenDark
    override val disabledCheckedTrack: Color = restrictedGreenPrimaryDark

    override val dropDownDots: Color = figmaGreyMedium
}
