/*
 * Declares the colour contract for the account screens: 24 abstract Color members that
 * MyAccountDarkColors and MyAccountLightColors each implement with fixed palette values. Adding a
 * member here breaks the build until both objects override it.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class MyAccountColors {
    abstract val text: Color
    abstract val authText: Color
    abstract val authTitle: Color

    abstract val visibilityIcon: Color
    abstract val upsellCardBg: Color
    abstract val upsellCardText: Color
    abstract val widgetSubtitle: Color
    /**
     * The tab bar takes four members: background and text colour for the on and off states.
     */
    abstract val tabBarOff: Color
    abstract val tabBarOn: Color
    abstract val tabBarTextOn: Color
    abstract val tabBarTextOff: Color
    abstract val header: Color
    abstract val activationCodeTitle: Color
    abstract val activationCodeHeader: Color
    abstract val textField: Color
    abstract val unfocusedIndicator: Color
    abstract val linkifyText: Color
    abstract val divider: Color
    abstract val rewardsText: Color
    abstract val syncUnchecked: Color
    abstract val turnOnSyncTitle: Color
    abstract val buttonText: Color
    abstract val label: Color
    abstract val textFieldLabelEditor: Color
}
