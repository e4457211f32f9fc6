package com.torbelix.android.sync.job

import androidx.annotation.WorkerThread
import com.torbelix.android.sync.models.SyncProfile
import com.torbelix.android.sync.models.SyncUpdateChangeSet

/**
 * Callback to be notified on different stages of sync activity
 * */
interface SyncProgressCallback : AuxFetcher {
    /**
     * Called when changes were received from remote pair, applied to local store,
     * and the resulting set is ready to be persisted.
     *
     * @param profile The SyncProfile on which the processed changes were made
     * @param changeSet IChanges map ready for persistence
     * @param mobileRootId Mobile root folder identifier
     * @return The persisted profile
     */
    @WorkerThread
    fun persistChanges(profile: SyncProfile?,
                       changeSet: SyncUpdateChangeSet,
                       mobileRootId: String?): SyncProfile?

    /**
     * Called when the required synchronization process has ended, irrespective
     * of its outcome.
     *
     * @param profile The SyncProfile that was the subject of this process
     */
    fun onSyncFinished(profile: SyncProfile?)
}
