package com.torbelix.android.sync.job

/**
 * Requests that can be made towards [BrowserSyncExecutor]
 */
enum class BrowserSyncRequest {
    /**
     * Reordering or inserting constants shifts their ordinals, which breaks anything that stores
     * or compares the ordinal values.
     */
    INIT_STORE_CONFIG, // Initialize bookmarks subsystem
    RECONFIGURE_STORE, // Reconfigure Bookmarks configuration
    COMMIT_STORE_CONFIG, // Commit bookmarks configuration
    COMMIT_DEVICE_INFO, // Commit sync device information
    SET_CUSTOM_PASSPHRASE, // Setup custom sync passphrase
    MIGRATE_STORE, // Migrate data store passphrase
    GET_CHANGES_NOW, // Gather changes now
    GET_CHANGES_PERIODICALLY, // Gather changes periodically
    COMMIT, // Commit local changes to server
    CLEAR // Clear all local and remote data
}
