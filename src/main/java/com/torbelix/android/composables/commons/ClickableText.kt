/*
 * Shows a string resource as styled, tappable text inside a column, plus a preview. The text
 * becomes an annotated string with one span for color and decoration. It is uppercased only when
 * asked. It is then drawn in a TextButton whose ripple comes from GreenRippleTheme.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.commons

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import java.util.Locale

/**
 * modifier applies to the outer column and textButtonModifier to the button itself; the span's
 * color and decoration win over any in style.
 */
@Composable
fun ClickableText(
    @StringRes textId: Int,
    modifier: Modifier,
    horizontal: Alignment.Horizontal = Alignment.Start,
    style: TextStyle,
    color: Color = ASBTheme.colors.colorAccent,
    decoration: TextDecoration? = TextDecoration.Underline,
    uppercase: Boolean = false,
    textButtonModifier: Modifier,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = horizontal
    ) {
        // stringResource can be called inside the builder because its lambda runs inline during
        // composition.
        val annotatedString = buildAnnotatedString {
            withStyle(style = SpanStyle(color = color, textDecoration = decoration)) {
                if (uppercase) {
                    // Uppercasing follows the device locale, so under a Turkish locale "i" becomes
                    // "İ".
                    append(stringResource(textId).uppercase(Locale.getDefault()))
                } else
                    append(stringResource(textId))
            }
        }

        // The green ripple applies only to this button's subtree.
        CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
            TextButton(
                onClick = onClick,
                modifier = textButtonModifier
            ) {
                Text(
                    text = annotatedString,
                    style = style
                )
            }
        }
    }
}

@Composable
@Preview
fun PreviewClickableText() {
    // The theme has no content, so the preview shows no ClickableText.
    ASBTheme {
    }
}
