/*
 * Mirrors each emitted folder into a Compose snapshot list, replacing the list's whole contents on
 * every emission.
 */
package com.torbelix.android.fragments.main.bookmark

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.torbelix.android.repo.main.models.BookmarkFolderWithContent
import com.torbelix.android.repo.main.models.BookmarkModel
import kotlinx.coroutines.flow.FlowCollector

internal class BookmarkFolderCollector(private val list: SnapshotStateList<BookmarkModel>) : FlowCollector<BookmarkFolderWithContent?> {
    override suspend fun emit(value: BookmarkFolderWithContent?) {
        // Clearing first means a null emission leaves the list empty instead of showing the
        // previous folder.
        list.clear()
        value?.let { folder -> list.addAll(folder.content) }
    }
}
