package com.torbelix.android.sync.job

import com.torbelix.android.jobs.BackgroundJob

/**
 * BackgroundJob wrapper for a bookmarks synchronization process
 * */
interface BrowserSyncJob : BackgroundJob
