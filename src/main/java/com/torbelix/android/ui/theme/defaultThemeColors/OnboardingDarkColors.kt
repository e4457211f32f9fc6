/*
 * Supplies the dark-theme onboarding colours through a private Values object whose fields the
 * OnboardingColors overrides return. Two disabled-button colours are derived from a palette
 * constant instead of being used as is.
 */
package com.torbelix.android.ui.theme.defaultThemeColors

import androidx.compose.runtime.Immutable
import unnamed.figmaPrimaryBlackBg
import unnamed.figmaPrimaryGreenBright
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaTextBlack
import unnamed.figmaTextWhite

@Immutable
object OnboardingDarkColors : OnboardingColors() {
    private object Values {
        val textColor = figmaTextWhite
        val textBtnColor = figmaTextBlack
        val bulletTextColor = figmaPrimaryWhite
        val skipButtonColor = figmaTextWhite
        /**
         * The field spells Background with a capital B, while the override below keeps the
         * abstract member's lowercase b.
         */
        val onboardingV3BackgroundColor = figmaPrimaryBlackBg
        val onboardingV3ProgressBarColor = figmaPrimaryGreenBright
        val onboardingV4BackgroundColor = figmaSecondaryAvastBlue
        val checkTint = figmaPrimaryGreenBright
        val linkifyText = figmaPrimaryWhite
        val btnEnabledText = figmaTextBlack
        /**
         * Color.copy keeps the red, green and blue of the constant and sets alpha to 0.75,
         * replacing whatever alpha it had; for an opaque constant, the disabled text shows at
         * three quarters strength.
         */
        val btnDisabledText = figmaPrimaryWhite.copy(alpha = .75f)
        val btnEnabledBg = figmaPrimaryGreenBright
        /**
         * Same derivation at alpha 0.5, computed once when Values first initialises, like every
         * field here.
         */
        val btnDisabledBg = figmaPrimaryWhite.copy(alpha = .5f)
    }

    override val textColor get() = Values.textColor
    override val textBtnColor get() = Values.textBtnColor
    override val bulletTextColor get() = Values.bulletTextColor
    override val skipButtonColor get() = Values.skipButtonColor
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
