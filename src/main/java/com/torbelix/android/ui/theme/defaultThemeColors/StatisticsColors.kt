/*
 * Declares the colors a statistics palette must supply: text and title shades, widget parts, page
 * indicators, and switch thumbs and tracks.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class StatisticsColors() {
    abstract val text: Color
    abstract val header: Color
    abstract val activeItemTitle: Color
    abstract val inactiveItemTitle: Color
    abstract val widgetData: Color
    abstract val widgetDuration: Color
    abstract val widgetSeparator: Color
    abstract val indicatorActive: Color
    abstract val indicatorInactive: Color

    abstract val switchUncheckedThumb: Color
    abstract val switchCheckedThumb: Color

    /**
     * Disabled switch states get both a thumb color and a track color, while enabled states
     * declare only thumb colors.
     */
    abstract val disabledUncheckedThumb: Color
    abstract val disabledUncheckedTrack: Color
    abstract val disabledCheckedThumb: Color
    abstract val disabledCheckedTrack: Color

    abstract val dropDownDots: Color
}
