/*
 * Maps each OnboardingColors slot to an imported palette constant through stateless getters. It
 * covers the same property set as OnboardingGoldDarkColors. Unlike that object it applies no
 * alpha, so every slot is a plain constant.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.torbelix.android.ui.theme.defaultThemeColors.OnboardingColors
import unnamed.figmaGreyMediumGold
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaTextBlueGold
import unnamed.figmaTextGreyMedium
import unnamed.figmaWhiteGold

@Immutable
object OnboardingGoldLightColors : OnboardingColors() {
    override val textColor: Color
        get() = figmaTextBlueGold

    /**
     * btnEnabledText, btnDisabledText and onboardingV4BackgroundColor return this same constant.
     */
    override val textBtnColor: Color
        get() = figmaPrimaryWhite

    override val bulletTextColor: Color
        get() = figmaTextGreyMedium

    override val skipButtonColor: Color
        get() = figmaTextBlueGold

    override val onboardingV3backgroundColor: Color
        get() = figmaWhiteGold

    /**
     * Same constant as checkTint and btnEnabledBg.
     */
    override val onboardingV3ProgressBarColor: Color
        get() = figmaPrimaryGreen

    override val onboardingV4BackgroundColor: Color
        get() = figmaPrimaryWhite

    override val checkTint: Color
        get() = figmaPrimaryGreen

    override val linkifyText: Color
        get() = figmaTextBlueGold

    override val btnEnabledText: Color
        get() = figmaPrimaryWhite

    /**
     * Same as btnEnabledText, so in this object only btnDisabledBg marks the disabled state.
     */
    override val btnDisabledText: Color
        get() = figmaPrimaryWhite

    override val btnEnabledBg: Color
        get() = figmaPrimaryGreen

    override val btnDisabledBg: Color
        get() = figmaGreyMediumGold

}
