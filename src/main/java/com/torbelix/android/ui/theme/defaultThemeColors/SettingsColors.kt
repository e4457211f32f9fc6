/*
 * Declares the fifteen Color properties a settings theme must supply: headers, dropdowns, switch
 * thumbs and tracks by state, buttons, the web shield and the app bar. The dark and light objects
 * override all of them.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class SettingsColors {
    abstract val header: Color
    abstract val subtitle: Color
    abstract val listWidgetDropdownBackground: Color
    abstract val switchCheckedThumb: Color
    abstract val switchUncheckedThumb: Color
    abstract val switchDisabledUncheckedThumb: Color
    abstract val switchDisabledUncheckedTrack: Color
    abstract val switchDisabledCheckedThumb: Color
    abstract val switchDisabledCheckedTrack: Color
    abstract val giantSwitchCheckedTrack: Color
    abstract val buttonBackground: Color
    abstract val buttonText: Color
    abstract val webShieldBg: Color
    abstract val appBarBg: Color
    abstract val appBarText: Color

}
