/*
 * Wraps managePasswordBackIcon in a Compose IconButton that forwards each click to the onClick
 * callback given at construction.
 */
package com.torbelix.android.composables.passwordmanager

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

internal class ManagePasswordIconButtonContent(private val onClick: () -> Unit) {
    @Composable
    operator fun invoke() {
        // The back arrow; clicks reach onClick.
        IconButton(
            onClick = onClick,
            content = managePasswordBackIcon
        )
    }
}
