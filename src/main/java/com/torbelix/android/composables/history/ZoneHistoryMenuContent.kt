/*
 * Fills a dropdown menu with edit and delete entries whose labels come from shared composable
 * singletons. Each click clears the shared expanded flag before running its callback.
 */
package com.torbelix.android.composables.history

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ZoneHistoryMenuContent(
    private val expanded: MutableState<Boolean>,
    private val onEdit: () -> Unit,
    private val onDelete: () -> Unit,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // The flag is reset before onEdit runs, so the callback sees the menu already marked as
        // closed.
        DropdownMenuItem(
            onClick = {
                expanded.value = false
                onEdit()
            },
            content = ComposableSingletonsZoneHistoryScreen.lambda_5
        )

        DropdownMenuItem(
            onClick = {
                expanded.value = false
                onDelete()
            },
            content = ComposableSingletonsZoneHistoryScreen.lambda_6
        )
    }
}
