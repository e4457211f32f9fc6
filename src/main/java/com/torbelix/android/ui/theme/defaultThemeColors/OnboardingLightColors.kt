/*
 * Supplies the light-theme onboarding colours, overriding the same members as OnboardingDarkColors
 * through a private Values object. Unlike the dark object, every field is a palette constant used
 * as is, with no alpha changed.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaAuxPurple6
import unnamed.figmaGreyMediumGold
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaTextBlack
import unnamed.figmaTextGreyDark
import unnamed.figmaTextGreyMedium

@Immutable
object OnboardingLightColors : OnboardingColors() {
    private object Values {
        val textColor = figmaSecondaryAvastBlue
        val textBtnColor = figmaPrimaryWhite
        val bulletTextColor = figmaTextGreyMedium
        val skipButtonColor = figmaTextGreyDark
        val onboardingV3BackgroundColor = figmaAuxPurple6
        /**
         * onboardingV3ProgressBarColor, checkTint and btnEnabledBg read one constant, and
         * textBtnColor, onboardingV4BackgroundColor and btnEnabledText read another, so changing
         * either recolours all three slots that read it.
         */
        val onboardingV3ProgressBarColor = figmaPrimaryGreen
        val onboardingV4BackgroundColor = figmaPrimaryWhite
        val checkTint = figmaPrimaryGreen
        val linkifyText = figmaSecondaryAvastBlue
        val btnEnabledText = figmaPrimaryWhite
        /**
         * Here the disabled text and background read two separate constants, while the dark theme
         * fades a single constant to two alphas.
         */
        val btnDisabledText = figmaTextBlack
        val btnEnabledBg = figmaPrimaryGreen
        val btnDisabledBg = figmaGreyMediumGold
    }

    override val textColor get() = Values.textColor
    override val textBtnColor get() = Values.textBtnColor
    override val bulletTextColor get() = Values.bulletTextColor
    override val skipButtonColor get() = Values.skipButtonColor
    /**
     * This override keeps the lowercase b of the abstract member, while the Values field it
     * returns uses a capital B.
     */
    override val onboardingV3backgroundColor get() = Values.onboardingV3BackgroundColor
    override val onboardingV3ProgressBarColor get() = Values.onboardingV3ProgressBarColor
    override val onboardingV4BackgroundColor get() = Values.onboardingV4BackgroundColor
    override val checkTint get() = Values.checkTint
    override val linkifyText get() = Values.linkifyText
    override val btnEnabledText get() = Values.btnEnabledText
    override val btnDisabledText get() = Values.btnDisabledText
    override val btnEnabledBg get() = Values.btnEnabledBg
    override val btnDisabledBg get() = Values.btnDisabledBg
}
