/*
 * Holds the pro device card's arguments and, when invoked inside an AnimatedVisibilityScope,
 * renders CardDeviceWidePro with a default Modifier; this constructor takes label before checked.
 */
package com.torbelix.android.composables.browservpn

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Content of the animated pro device card in landscape layout.
 */
internal class LandscapeCardDeviceWidePro(
    private val label: String,
    private val checked: Boolean?,
    private val enabled: Boolean,
    private val onClick: () -> Unit
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // A null checked is passed on as false.
        CardDeviceWidePro(
            Modifier,
            label,
            checked == true,
            enabled,
            onClick
        )
    }

}
