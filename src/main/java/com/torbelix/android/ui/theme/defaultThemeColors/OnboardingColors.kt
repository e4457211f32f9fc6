/*
 * Declares the 13 colour members that OnboardingDarkColors and OnboardingLightColors each override
 * with their own theme values.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.ui.graphics.Color

abstract class OnboardingColors {
    abstract val textColor: Color
    abstract val textBtnColor: Color
    abstract val bulletTextColor: Color
    abstract val skipButtonColor: Color
    /**
     * The lowercase b in this name must be matched exactly by each override.
     */
    abstract val onboardingV3backgroundColor: Color
    abstract val onboardingV3ProgressBarColor: Color
    abstract val onboardingV4BackgroundColor: Color
    abstract val checkTint: Color
    abstract val linkifyText: Color
    abstract val btnEnabledText: Color
    abstract val btnDisabledText: Color
    abstract val btnEnabledBg: Color
    abstract val btnDisabledBg: Color
}
