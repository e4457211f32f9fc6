/*
 * Feeds a folder flow into a snapshot list through BookmarkFolderCollector, restarting collection
 * each time the owner reaches STARTED and cancelling it when the owner drops below STARTED.
 */
package com.torbelix.android.fragments.main.bookmark

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.torbelix.android.repo.main.models.BookmarkFolderWithContent
import com.torbelix.android.repo.main.models.BookmarkModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable

internal suspend fun Flow<BookmarkFolderWithContent?>.collectBookmarkFolders(
    list: SnapshotStateList<BookmarkModel>
) {
    // cancellable() checks for cancellation before each emission, so stopping the lifecycle halts
    // collection promptly.
    cancellable().collect(BookmarkFolderCollector(list))
}

internal suspend fun LifecycleOwner.collectLifecycleAware(
    flow: Flow<BookmarkFolderWithContent?>,
    list: SnapshotStateList<BookmarkModel>
) {
    repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collectBookmarkFolders(list) }
}
