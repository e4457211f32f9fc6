/*
 * Hides search and clears the selected bookmark. The folder-dialog state is not among its inputs,
 * so it is left as it is.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.runtime.MutableState
import com.torbelix.android.repo.main.models.BookmarkModel

internal class BookmarksSelectionClear(
    private val searchVisible: MutableState<Boolean>,
    private val selectedBookmark: MutableState<BookmarkModel?>
) : () -> Unit {
    override fun invoke() {
        searchVisible.value = false
        selectedBookmark.value = null
    }
}
