/*
 * Renders one row of a lazy bookmark list by casting the item at the given index to BookmarkModel
 * and passing it to Bookmark. Each callback handed to Bookmark is bound to that bookmark and
 * forwards to the constructor's handlers. As a result, expanding or tapping a folder reports a
 * state change and then selects the bookmark.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torbelix.android.repo.main.models.BookmarkModel

/**
 * Bookmark Item Content Class
 */
internal class BookmarkItemContent(
    private val items: List<Any?>,
    private val selectedId: Long?,
    private val selected: Boolean,
    private val onAction: () -> Unit,
    private val onExpand: (Boolean) -> Unit,
    private val onSelect: (BookmarkModel) -> Unit,
    private val onEdit: (BookmarkModel) -> Unit,
    private val onFolderTap: (Boolean) -> Unit,
    private val onLinkTap: (BookmarkModel) -> Unit,
    private val onMenuClick: (BookmarkModel) -> Unit,
    private val onLongClick: (BookmarkModel) -> Unit
) {
    /**
     * The element at index must be a non-null BookmarkModel, or the cast throws.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Cache Current Item
        with(items[index] as BookmarkModel) {
            // Render Bookmark
            Bookmark(
                with(scope) {
                    // animateItemPlacement is only available inside LazyItemScope, so the modifier
                    // is built with scope as receiver; position changes animate over 150 ms.
                    Modifier
                        // Animation for items
                        .animateItemPlacement(tween(150))
                },
                this,
                selectedId,
                selected,
                // Expand Action
                {
                    // Order matters: onAction fires first, then expanded is reported as true, then
                    // this bookmark becomes the selection.
                    onAction()
                    onExpand(true)
                    onSelect(this)
                },
                {
                    onEdit(this)
                },
                // Select Link or Folder
                {
                    // A folder is opened in place and selected, while a link is handed to
                    // onLinkTap without changing the selection.
                    if (isFolder) {
                        onFolderTap(true)
                        onSelect(this)
                    } else {
                        onLinkTap(this)
                    }
                },
                // ThreePoints Menu Click
                { onMenuClick(this) },
                // Touch and hold Bookmark item
                { onLongClick(this) }
            )
        }
    }
}
