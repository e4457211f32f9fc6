/*
 * Keeps composable lambdas as fixed object fields, so each use hands Compose the same instance
 * instead of a new lambda per recomposition. lambda1 and lambda3 show the mute checkbox inside an
 * AnimatedVisibility scope, and CmPagePortraitContent uses lambda1. lambda2 and lambda4 draw the
 * close icon, tinted with the theme's onBackground colour and labelled for accessibility by
 * acc_close.
 */
package com.torbelix.android.composables.cm

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme

internal object ComposableSingletonsCmPage {
    internal val lambda1: @Composable AnimatedVisibilityScope.() -> Unit =
        { CheckboxMute() }
    internal val lambda2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = stringResource(id = R.string.acc_close),
            tint = ASBTheme.colors.onBackground
        )
    }
    internal val lambda3: @Composable AnimatedVisibilityScope.() -> Unit =
        { CheckboxMute() }
    internal val lambda4: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = stringResource(id = R.string.acc_close),
            tint = ASBTheme.colors.onBackground
        )
    }
}
