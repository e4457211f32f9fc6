/*
 * Each call creates a separate Compose state that starts at false, so callers never share it.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.runtime.MutableState

internal object BookmarksFolderDialogInit : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> =
        androidx.compose.runtime.mutableStateOf(false)
}
