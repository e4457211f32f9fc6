/*
 * Keeps fixed composable lambdas for one ActionWidget: lambda1 builds it from string and drawable
 * resources with an empty trailing lambda, and lambda2 shows lambda1 on the theme background.
 */
package com.torbelix.android.composables.commons.widgets

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme

internal object ComposableSingletonsActionWidgetKt {
    
    val lambda1: @Composable () -> Unit = {
        ActionWidget(
            title = stringResource(R.string.pin_change_set_title),
            subtitle = stringResource(R.string.pin_change_set_title),
            iconRes = R.drawable.ic_mode_settings_chevron_right
        ) { }
    }
    /**
     * The Surface paints the theme's background color behind the action widget.
     */
    val lambda2: @Composable () -> Unit = {
        Surface(color = ASBTheme.colors.background, content = lambda1)
    }
}
