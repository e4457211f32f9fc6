/*
 * Sets the search visibility state to false whenever it is invoked, and changes nothing else.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.runtime.MutableState

internal class BookmarksSearchDismiss(
    private val searchVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        searchVisible.value = false
    }
}
