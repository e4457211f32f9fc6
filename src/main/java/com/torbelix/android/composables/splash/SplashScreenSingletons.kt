/*
 * Groups the initializing text and sheet lambdas under one public object, while keeping both
 * properties internal to the module.
 */
package com.torbelix.android.composables.splash

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

object SplashScreenSingletons {

    internal val initializingText: @Composable AnimatedVisibilityScope.() -> Unit =
        SplashInitializingText.initializingTextInstance

    internal val initializingSheet: @Composable AnimatedVisibilityScope.() -> Unit =
        SplashInitializingSheet.initializingSheetInstance
}
