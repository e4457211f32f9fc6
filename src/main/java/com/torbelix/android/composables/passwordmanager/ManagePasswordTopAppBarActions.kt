/*
 * Supplies the top app bar's action row with one delete icon button. Tapping it only sets
 * visibilityState to true, so the caller must react to that shared state.
 */
package com.torbelix.android.composables.passwordmanager

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ManagePasswordTopAppBarActions(private val visibilityState: MutableState<Boolean>) {
    @Composable
    operator fun RowScope.invoke() {
        IconButton(
            onClick = { visibilityState.value = true },
            content = managePasswordDeleteIcon
        )
    }
}
