/*
 * Shows the bookmark list inside a collapsing-toolbar scaffold by forwarding its stored data and
 * callbacks to a sorted lazy column. The current search query is also passed, and the column is
 * given setters it can call to change search visibility, folder-dialog visibility and the selected
 * bookmark.
 */
package com.torbelix.android.composables.bookmarks

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.repo.main.models.BookmarkModel
import me.onebone.toolbar.CollapsingToolbarScaffoldScope

internal class BookmarksListContent(
    private val listState: LazyListState,
    private val screen: TrackedScreen,
    private val bottomInset: Int,
    private val context: Context,
    private val bookmarks: List<BookmarkModel>,
    private val folderId: Long?,
    private val isSelectionMode: Boolean,
    private val onBackClick: () -> Unit,
    private val onBookmarkOpen: (BookmarkModel) -> Unit,
    private val onBookmarkEdit: (BookmarkModel) -> Unit,
    private val onBookmarkDelete: (BookmarkModel) -> Unit,
    private val onBookmarkMove: (BookmarkModel) -> Unit,
    private val searchVisible: MutableState<Boolean>,
    private val folderDialogVisible: MutableState<Boolean>,
    private val selectedBookmark: MutableState<BookmarkModel?>,
    private val searchText: MutableState<TextFieldValue>
) {

    @Composable
    operator fun invoke(scope: CollapsingToolbarScaffoldScope) {
        // Reading the state's value here during composition subscribes this call to it. Each edit
        // to the query then recomposes the list with the new text.
        val query = searchText.value
        // The arguments are positional, so their order must match the column's parameter list
        // exactly. The last three lambdas write straight into the shared states; for example,
        // passing false to the first one hides search.
        SortedBookmarkLazyColumn(
            listState,
            query,
            screen,
            bottomInset,
            context,
            Modifier.fillMaxSize(),
            bookmarks,
            folderId,
            isSelectionMode,
            onBackClick,
            onBookmarkOpen,
            onBookmarkEdit,
            onBookmarkDelete,
            onBookmarkMove,
            { searchVisible.value = it },
            { folderDialogVisible.value = it },
            { selectedBookmark.value = it }
        )
    }
}
