/*
 * Accepts a bookmark and does nothing, so it works as an empty bookmark callback.
 */
package com.torbelix.android.composables.bookmarks

import com.torbelix.android.repo.main.models.BookmarkModel

internal object PreviewBookmarkNoOp : (BookmarkModel) -> Unit {
  override fun invoke(bookmark: BookmarkModel) {}
}
