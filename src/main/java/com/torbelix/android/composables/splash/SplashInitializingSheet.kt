/*
 * Holds one composable lambda for the initializing bottom sheet. It uses the same title and
 * message resources and the same test tag as RebrandedSplashInitializingSheet.
 */
package com.torbelix.android.composables.splash

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.composables.commons.bottomSheet.BottomSheet

internal object SplashInitializingSheet {
    /**
     * Both string lookups run whenever the lambda is composed. The AnimatedVisibilityScope
     * receiver is not used in the body.
     */
    val initializingSheetInstance: @Composable AnimatedVisibilityScope.() -> Unit = {
        BottomSheet(
            modifier = Modifier.testTag("bottomsheet-initializing"),
            title = stringResource(R.string.modal_initializing_title),
            subtitle = stringResource(R.string.modal_initializing_message),
        )
    }
}
