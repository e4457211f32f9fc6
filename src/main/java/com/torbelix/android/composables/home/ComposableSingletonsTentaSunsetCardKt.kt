/*
 * Supplies two variants of the sunset card's switch button label. They share the text, vertical
 * padding, semibold weight and zero letter spacing, and differ only in color.
 */
package com.torbelix.android.composables.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import unnamed.figmaSecondaryAvastBlue

object ComposableSingletonsTentaSunsetCardKt {
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.context_sunset_switch_btn), Modifier
                .padding(vertical = dimensionResource(R.dimen.card_component_margin)),
            ASBTheme.colors.background,
            fontWeight = FontWeight.SemiBold, letterSpacing = 0.sp
        )
    }
    internal val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.context_sunset_switch_btn), Modifier
                .padding(vertical = dimensionResource(R.dimen.card_component_margin)),
            figmaSecondaryAvastBlue,
            fontWeight = FontWeight.SemiBold, letterSpacing = 0.sp
        )
    }
}
