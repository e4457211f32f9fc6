/*
 * Holds one composable lambda that shows the initializing bottom sheet. Its title and message come
 * from string resources, and it carries a test tag so UI tests can find it.
 */
package com.torbelix.android.composables.splash

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.composables.commons.bottomSheet.BottomSheet

internal object RebrandedSplashInitializingSheet {
    /**
     * The lambda is built once with the object, but the string lookups run on every composition.
     * Nothing from the AnimatedVisibilityScope receiver is used.
     */
    val initializingSheetInstance: @Composable AnimatedVisibilityScope.() -> Unit = {
        BottomSheet(
            modifier = Modifier.testTag("bottomsheet-initializing"),
            title = stringResource(R.string.modal_initializing_title),
            subtitle = stringResource(R.string.modal_initializing_message),
        )
    }
}
