/*
 * Renders a centered title from a string resource. Its top and bottom padding both use the auth
 * margin dimension, and it is drawn in medium weight. The color defaults to the theme's auth title
 * color unless the caller passes one.
 */
package com.torbelix.android.composables.myaccount.auth

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme

@Composable
fun AuthTitle(
    @StringRes textRes: Int,
    modifier: Modifier,
    color: Color = ASBTheme.colors.myAccountColors.authTitle
) {
    // The font size takes the dimension's raw number and reads it as sp, so a 20dp dimen gives
    // 20sp text. The padding is added after any modifiers the caller supplied.
    Text(
        stringResource(textRes),
        modifier = modifier.padding(
            top = dimensionResource(R.dimen.auth_margin),
            bottom = dimensionResource(R.dimen.auth_margin)
        ),
        textAlign = TextAlign.Center,
        fontSize = dimensionResource(R.dimen.auth_title_text_size).value.sp,
        fontWeight = FontWeight(500),
        color = color
    )
}
