/*
 * Maps each OnboardingColors slot to an imported palette constant through stateless getters. Both
 * disabled button slots come from the btnEnabledText base with a lower alpha, not from separate
 * constants. Changing that base therefore shifts both disabled slots.
 */
package com.torbelix.android.ui.theme.goldThemeColors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.torbelix.android.ui.theme.defaultThemeColors.OnboardingColors
import unnamed.figmaBlackGold
import unnamed.figmaPrimaryGreen
import unnamed.figmaPrimaryWhite
import unnamed.figmaSecondaryAvastBlue
import unnamed.figmaTextBlack
import unnamed.figmaTextWhite

@Immutable
object OnboardingGoldDarkColors : OnboardingColors() {
    override val textColor: Color
        get() = figmaTextWhite

    override val textBtnColor: Color
        get() = figmaTextBlack

    override val bulletTextColor: Color
        get() = figmaPrimaryWhite

    override val skipButtonColor: Color
        get() = figmaTextWhite

    override val onboardingV3backgroundColor: Color
        get() = figmaBlackGold

    override val onboardingV3ProgressBarColor: Color
        get() = figmaPrimaryGreen

    override val onboardingV4BackgroundColor: Color
        get() = figmaSecondaryAvastBlue

    override val checkTint: Color
        get() = figmaPrimaryGreen

    override val linkifyText: Color
        get() = figmaPrimaryWhite

    override val btnEnabledText: Color
        get() = figmaPrimaryWhite

    /**
     * Alpha 0.75f keeps the base RGB at three-quarter opacity, so disabled text stays close to
     * enabled text.
     */
    override val btnDisabledText: Color
        get() = figmaPrimaryWhite.copy(alpha = 0.75f)

    override val btnEnabledBg: Color
        get() = figmaPrimaryGreen

    /**
     * Half-opacity version of the same base, so the disabled fill blends with whatever is drawn
     * beneath it.
     */
    override val btnDisabledBg: Color
        get() = figmaPrimaryWhite.copy(alpha = 0.50f)

}
