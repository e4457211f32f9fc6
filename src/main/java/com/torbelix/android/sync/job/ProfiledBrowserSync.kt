package com.torbelix.android.sync.job

import com.torbelix.android.sync.models.SyncProfile

/**
 * Entry point for bookmarks synchronization processes.
 *
 * This class is responsible with invoking lifecycle callbacks as needed
 * in order to persist data changes or retrieve auxiliary data
 * */
interface ProfiledBrowserSync {
    /**
     * Executes a synchronization process of given type.
     *
     * @param profile The profile on which to execute the sync
     * @param request The request synchronization type
     * @param accessToken Authentication token
     * @param clientId Client identifier
     * @param callback Progress callback
     * @return The provided request if process was completed, null if an error occurred.
     */
    fun callOnProfile(
            profile: SyncProfile,
            request: BrowserSyncRequest,
            accessToken: String,
            clientId: String,
            callback: SyncProgressCallback
    ): BrowserSyncRequest?
}
