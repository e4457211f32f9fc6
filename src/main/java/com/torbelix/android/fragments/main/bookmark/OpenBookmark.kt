/*
 * Opens a bookmark: a folder navigates to the bookmarks destination with the current zone's id and
 * the folder's id and title, anything else opens in the browser.
 */
package com.torbelix.android.fragments.main.bookmark

import com.torbelix.android.repo.main.models.BookmarkModel

internal class OpenBookmark(private val fragment: BookmarksFragment) : (BookmarkModel) -> Unit {
    override fun invoke(model: BookmarkModel) {
        if (model.isFolder) {
            // Throws if fragment.zone is null; folder opens record no interaction.
            fragment.navigate(
                BookmarksFragmentDirections.actionGlobalToBookmarks(
                    fragment.zone!!.id, model.id, model.title
                )
            )
        } else {
            fragment.analyticsManager.recordInteraction(fragment.screen, "open_in_current_mode")
            fragment.openBrowser(model)
        }
    }
}
