/*
 * Wraps a Material Button in the onboarding theme's colors and shows one Text label inside it. The
 * enabled flag decides which of the two color pairs is used. Shape has no default, so every caller
 * must supply one. A preview renders the button with text, padding and corner size taken from
 * resources.
 */
package com.torbelix.android.composables.commons

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.onboardingType

@Composable
fun GreenRoundedButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    verticalPadding: Dp = 0.dp,
    shape: RoundedCornerShape,
    style: TextStyle = onboardingType.button,
    onClick: () -> Unit,
) {
    // All four colors are read from the theme on each composition, so a theme change recolors the
    // button.
    val btnEnabledBg = ASBTheme.colors.onboardingColors.btnEnabledBg
    val btnEnabledText = ASBTheme.colors.onboardingColors.btnEnabledText
    val btnDisabledBg = ASBTheme.colors.onboardingColors.btnDisabledBg
    val btnDisabledText = ASBTheme.colors.onboardingColors.btnDisabledText

    // Button picks the background and content colors from the enabled or disabled pair according
    // to its enabled argument, and a disabled button also ignores clicks.
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = btnEnabledBg,
        contentColor = btnEnabledText,
        disabledBackgroundColor = btnDisabledBg,
        disabledContentColor = btnDisabledText
    )

    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors
    ) {
        // The vertical padding sits on the label rather than the button, so it adds to the
        // button's height; the 0.dp default adds nothing beyond Button's own content padding.
        Text(
            text = text,
            modifier = Modifier.padding(vertical = verticalPadding),
            style = style
        )
    }
}


/**
 * Uses the default enabled = true and a no-op click handler, so only the enabled look appears.
 */
@Preview
@Composable
fun GreenRoundedButtonPreview() {
    GreenRoundedButton(
        text = stringResource(R.string.pro_purchase_start_button),
        verticalPadding = dimensionResource(R.dimen.onboardingv4_layout_padding),
        shape = RoundedCornerShape(dimensionResource(R.dimen.onboardingv4_button_shape)),
        onClick = {}
    )
}
