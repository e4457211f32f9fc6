/*
 * Hides the folder dialog and clears the selected bookmark in one call, writing both shared states
 * it was given.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.runtime.MutableState
import com.torbelix.android.repo.main.models.BookmarkModel

internal class BookmarksDialogClose(
    private val folderDialogVisible: MutableState<Boolean>,
    private val selectedBookmark: MutableState<BookmarkModel?>
) : () -> Unit {
    override fun invoke() {
        folderDialogVisible.value = false
        selectedBookmark.value = null
    }
}
