/*
 * Draws the localized skip label as a centered, circular tap target whose press ripple comes from
 * the green ripple theme supplied through a composition local. The ripple is unbounded, so it can
 * spread past the box's edges, and clicks report the Button role to accessibility services. When
 * enabled is false, the clickable ignores taps and onSkipPressed is not called.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.commons

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.onboardingType

@Composable
fun SkipButton(
    modifier: Modifier? = Modifier,
    enabled: Boolean = true,
    onSkipPressed: () -> Unit
) {

    // Providing the theme here limits it to this button's subtree, so rememberRipple below picks
    // up its colors while the rest of the screen keeps its own ripple theme.
    CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
        // The interaction source is remembered so press state survives recomposition, and a null
        // modifier falls back to Modifier before background and clickable are chained onto it.
        Box(
            modifier = (modifier ?: Modifier)
                .background(Color.Transparent, CircleShape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(bounded = false),
                    enabled = enabled,
                    role = Role.Button,
                    onClick = onSkipPressed
                ),
            contentAlignment = Alignment.Center
        ) {
            // Text color and caption style come from the onboarding theme rather than from the
            // caller, so every SkipButton looks the same.
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(R.string.splash_onboard_skip),
                color = ASBTheme.colors.onboardingColors.skipButtonColor,
                style = onboardingType.caption
            )
        }
    }

}

/**
 * Preview with the default modifier, the button enabled and a skip handler that does nothing.
 */
@Preview
@Composable
fun SkipButtonPressed() {
    SkipButton {

    }
}
