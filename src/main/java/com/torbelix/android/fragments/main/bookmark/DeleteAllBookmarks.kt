/*
 * Deletes all bookmarks through the view model, empties the on-screen list, and schedules a
 * bookmark sync for the default sync target zone.
 */
package com.torbelix.android.fragments.main.bookmark

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.torbelix.android.repo.main.models.BookmarkModel
import com.torbelix.android.sync.repo.SyncDataTypes

internal class DeleteAllBookmarks(
    private val fragment: BookmarksFragment,
    private val bookmarks: SnapshotStateList<BookmarkModel>
) : () -> Unit {
    override fun invoke() {
        fragment.analyticsManager.recordInteraction(fragment.screen, "delete_all")
        fragment.bookmarkViewModel.deleteAllBookmarks()
        bookmarks.clear()
        with(fragment.syncViewModel) {
            // Throws if there is no default sync target zone id; the deletion and list clear above
            // have already run by then.
            scheduleUpdate(getDefaultSyncTargetZoneId()!!, SyncDataTypes.SYNC_DATATYPE_BOOKMARKS)
        }
    }
}
