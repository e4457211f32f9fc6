package com.torbelix.android.composables.bookmarks

import com.torbelix.android.repo.main.models.BookmarkModel

/**
 * Discards the given bookmark and does nothing with it.
 */
internal object PreviewBookmarkNoOp13 : (BookmarkModel) -> Unit {
  override fun invoke(p1: BookmarkModel) {}
}
