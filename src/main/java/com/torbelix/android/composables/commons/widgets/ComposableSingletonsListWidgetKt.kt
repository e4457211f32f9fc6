/*
 * Holds a single fixed composable lambda that draws the filled drop-down arrow icon.
 */
package com.torbelix.android.composables.commons.widgets

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R

internal object ComposableSingletonsListWidgetKt {
    
    /**
     * Accessibility services announce the lock timeout title string for this arrow.
     */
    val lambda1: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowDropDown, contentDescription = stringResource(R.string.lock_timeout_title))
    }
}
