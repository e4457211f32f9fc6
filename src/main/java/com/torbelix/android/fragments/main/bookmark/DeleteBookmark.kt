/*
 * Deletes one bookmark by passing it, the shared list and the fragment's view to removeBookmark,
 * then records the interaction.
 */
package com.torbelix.android.fragments.main.bookmark

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.torbelix.android.repo.main.models.BookmarkModel

internal class DeleteBookmark(
    private val fragment: BookmarksFragment,
    private val bookmarks: SnapshotStateList<BookmarkModel>
) : (BookmarkModel) -> Unit {
    override fun invoke(model: BookmarkModel) {
        // requireView throws if the fragment currently has no view.
        fragment.removeBookmark(model, bookmarks, fragment.requireView())
        fragment.analyticsManager.recordInteraction(fragment.screen, "delete")
    }
}
