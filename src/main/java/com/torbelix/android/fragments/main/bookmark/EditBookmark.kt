/*
 * Opens the editor only for a bookmark that is not a folder; the edit interaction is recorded in
 * both cases.
 */
package com.torbelix.android.fragments.main.bookmark

import com.torbelix.android.repo.main.models.BookmarkModel

internal class EditBookmark(private val fragment: BookmarksFragment) : (BookmarkModel) -> Unit {
    override fun invoke(model: BookmarkModel) {
        if (!model.isFolder) fragment.openEditor(model)
        fragment.analyticsManager.recordInteraction(fragment.screen, "edit")
    }
}
