/*
 * Holds the device card's arguments and, when invoked inside an AnimatedVisibilityScope, renders
 * CardDeviceWide with a default Modifier.
 */
package com.torbelix.android.composables.browservpn

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Content of the animated device card in landscape layout.
 */
internal class LandscapeCardDeviceWide(
    private val checked: Boolean?,
    private val label: String,
    private val enabled: Boolean,
    private val onClick: () -> Unit
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // A null checked is passed on as false through checked == true.
        CardDeviceWide(
            Modifier,
            label,
            checked == true,
            enabled,
            onClick
        )
    }
}
