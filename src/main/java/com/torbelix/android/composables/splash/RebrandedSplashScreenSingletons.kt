/*
 * Gathers the rebranded initializing text and sheet lambdas under one public object, while the
 * properties stay visible only inside the module.
 */
package com.torbelix.android.composables.splash

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object RebrandedSplashScreenSingletons {

    /**
     * Refers to the lambda held by RebrandedSplashInitializingText rather than building a new one.
     */
    internal val initializingText: @Composable AnimatedVisibilityScope.() -> Unit =
        RebrandedSplashInitializingText.initializingTextInstance

    internal val initializingSheet: @Composable AnimatedVisibilityScope.() -> Unit =
        RebrandedSplashInitializingSheet.initializingSheetInstance
}
