/*
 * Sets folder-dialog visibility to false and the selected bookmark to null, in that order, on each
 * call.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.runtime.MutableState
import com.torbelix.android.repo.main.models.BookmarkModel

internal class BookmarksDialogDismiss(
    private val folderDialogVisible: MutableState<Boolean>,
    private val selectedBookmark: MutableState<BookmarkModel?>
) : () -> Unit {
    override fun invoke() {
        folderDialogVisible.value = false
        selectedBookmark.value = null
    }
}
