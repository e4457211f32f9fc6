/*
 * Holds one composable lambda that shows the initializing title as splash text. The text is pushed
 * down by a dimension resource and styled with the splash type scale and a theme color.
 */
package com.torbelix.android.composables.splash

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.splashScreenType

internal object RebrandedSplashInitializingText {
    /**
     * The lambda is created once, when the object initializes. The string, dimension and theme
     * color are read each time it is composed, so they follow the resources and theme in effect
     * where it is invoked.
     */
    val initializingTextInstance: @Composable AnimatedVisibilityScope.() -> Unit = {
        SplashText(
            modifier = Modifier.testTag("splash-initializing"),
            text = stringResource(R.string.modal_initializing_title),
            topPadding = dimensionResource(R.dimen.splash_initialing),
            style = splashScreenType.body2,
            color = ASBTheme.colors.splashColors.initializingText,
        )
    }
}
