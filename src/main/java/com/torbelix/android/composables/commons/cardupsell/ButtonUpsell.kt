/*
 * Renders a Material upsell button whose label text, colors, elevation and font weight come from
 * the caller, with a preview that shows a sample purchase button.
 */
package com.torbelix.android.composables.commons.cardupsell

import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.torbelix.android.R
import unnamed.figmaPrimaryGreen
import unnamed.figmaTextWhite

/**
 * Uses a no-op click handler, so the preview only shows how the button looks.
 */
@Preview
@Composable
fun ButtonUpsellPreview() {
    UpsellButton(
        btnBackgroundColor = ButtonDefaults.buttonColors(backgroundColor = figmaPrimaryGreen),
        text = stringResource(R.string.pro_button_purchase),
        textColor = figmaTextWhite,
        onClick = { }
    )
}

/**
 * The whole ButtonColors set goes to Button, so disabled colors apply as well as the background;
 * passing null elevation draws the button flat.
 */
@Composable
fun UpsellButton(
    modifier: Modifier = Modifier,
    btnBackgroundColor: ButtonColors,
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    text: String,
    textColor: Color,
    weight: FontWeight? = FontWeight.SemiBold,
    style: TextStyle = TextStyle(),
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        elevation = elevation,
        colors = btnBackgroundColor
    ) {
        // A non-null weight, or a specified textColor, overrides the matching value in style; a
        // null weight falls back to the weight in style.
        Text(
            text = text,
            color = textColor,
            fontWeight = weight,
            style = style
        )
    }
}
