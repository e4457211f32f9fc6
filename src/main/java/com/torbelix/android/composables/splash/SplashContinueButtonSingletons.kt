/*
 * Exposes the continue button lambda through a public object, with the property kept internal.
 */
package com.torbelix.android.composables.splash

import androidx.compose.runtime.Composable

object SplashContinueButtonSingletons {
    internal val continueButton: @Composable () -> Unit =
        SplashContinueButtonLambda.continueButtonInstance
}
