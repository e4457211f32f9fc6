/*
 * On each call it only sets search visibility to false and leaves the query text as it is.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.runtime.MutableState

internal class BookmarksSearchClose(
    private val searchVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        searchVisible.value = false
    }
}
