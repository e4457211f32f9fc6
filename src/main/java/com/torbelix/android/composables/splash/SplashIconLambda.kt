/*
 * Holds one composable lambda that draws the splash icon with its initial animation marked
 * unfinished. Reports that the animation has finished go to a callback that ignores them.
 */
package com.torbelix.android.composables.splash

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object SplashIconLambda {
    val splashIconInstance: @Composable () -> Unit = {
        SplashIcon(
            modifier = Modifier,
            initialAnimationFinished = false,
            updateAnimationFinished = SplashIconBooleanIgnore.booleanIgnoreInstance,
        )
    }
}
