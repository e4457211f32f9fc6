/*
 * Identity function over BookmarkModel that returns the bookmark it receives.
 */
package com.torbelix.android.composables.bookmarks

import com.torbelix.android.repo.main.models.BookmarkModel

private object BookmarkIdentity : (BookmarkModel) -> BookmarkModel {
    override operator fun invoke(_bookmark: BookmarkModel) = _bookmark
}
