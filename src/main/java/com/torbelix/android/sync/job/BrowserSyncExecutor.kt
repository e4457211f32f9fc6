package com.torbelix.android.sync.job

import com.torbelix.android.sync.models.SyncProfile

/**
 * Entry point for bookmarks synchronization processes.
 *
 * This class is responsible with invoking lifecycle callbacks as needed
 * in order to persist data changes or retrieve auxiliary data
 * */
interface BrowserSyncExecutor : SyncProgressCallback {
    /**
     * Executes a synchronization process of given type.
     *
     * @param profile The profile on which to execute the sync
     * @param syncRequest The request synchronization type
     * @param accessToken Authentication token
     * @return true if process was completed, false if an error occurred.
     */
    fun call(profile: SyncProfile, syncRequest: BrowserSyncRequest, accessToken: String): Boolean
}
