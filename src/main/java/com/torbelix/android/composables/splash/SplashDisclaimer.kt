package com.torbelix.android.composables.splash

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.splashScreenType

/**
 * Stands where the continue button will appear while the app is still initializing: a line of
 * text in landscape, the initializing sheet in portrait. Offline, the no-internet overlay tells
 * the user why nothing moves, so nothing is drawn here.
 */
@Composable
internal fun AnimatedVisibilityScope.SplashDisclaimer(landscape: Boolean, connected: Boolean) {
    if (!connected) return
    if (landscape) SplashScreenSingletons.initializingText(this)
    else SplashScreenSingletons.initializingSheet(this)
}

/** Covers the splash screen while the device is offline and the terms are not yet accepted. */
@Composable
internal fun NoInternetOverlay() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ASBTheme.colors.background.copy(alpha = 0.9f))
            .testTag("splash-no-internet"),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.snack_noconnection),
            modifier = Modifier.padding(dimensionResource(R.dimen.splash_padding)),
            color = ASBTheme.colors.splashColors.text,
            style = splashScreenType.subtitle1,
            textAlign = TextAlign.Center
        )
    }
}
