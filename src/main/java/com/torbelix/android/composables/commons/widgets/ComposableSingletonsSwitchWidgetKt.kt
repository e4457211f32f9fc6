/*
 * Keeps fixed composable lambdas for one SwitchWidget: lambda1 builds it checked and enabled with
 * masking text and an empty trailing lambda, and lambda2 shows lambda1 on the theme background.
 */
package com.torbelix.android.composables.commons.widgets

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme

internal object ComposableSingletonsSwitchWidgetKt {
    
    val lambda1: @Composable () -> Unit = {
        SwitchWidget(
            title = stringResource(R.string.masking_title),
            checkedSubtitle = stringResource(R.string.masking_summary),
            uncheckedSubtitle = stringResource(R.string.masking_summary),
            checked = true,
            enabled = true,
        ) { }
    }
    /**
     * The Surface paints the theme's background color behind the switch widget.
     */
    val lambda2: @Composable () -> Unit = {
        Surface(color = ASBTheme.colors.background, content = lambda1)
    }
}
