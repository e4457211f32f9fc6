/*
 * Exposes the splash icon lambda through a public object, with an internal property.
 */
package com.torbelix.android.composables.splash

import androidx.compose.runtime.Composable

object SplashIconSingletons {

    internal val splashIcon: @Composable () -> Unit =
        SplashIconLambda.splashIconInstance
}
