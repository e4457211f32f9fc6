/*
 * Holds one composable lambda that draws the continue button enabled, sized from a dimension
 * resource, with a click handler that has no effect.
 */
package com.torbelix.android.composables.splash

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.torbelix.android.R

internal object SplashContinueButtonLambda {
    /**
     * The button is enabled, but any press reaches only the shared no-op handler, so nothing
     * happens.
     */
    val continueButtonInstance: @Composable () -> Unit = {
        SplashContinueButton(
            modifier = Modifier.size(dimensionResource(R.dimen.splash_continue_btn_size)),
            enabled = true,
            letsGoBtnClicked = SplashContinueButtonEmptyClick.emptyClickInstance,
        )
    }
}
