/*
 * Every call returns a separate Compose state for search visibility, which starts at false.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.runtime.MutableState

internal object BookmarksSearchStateInit : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> =
        androidx.compose.runtime.mutableStateOf(false)
}
